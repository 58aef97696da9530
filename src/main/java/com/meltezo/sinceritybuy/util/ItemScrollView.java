/*
 * Shows a vertical list of images fetched in pages of six from a list of relative paths, and adds
 * a stretch effect when the list is dragged past its top or bottom. Each path starts a background
 * ImageLoadTask that checks the BitmapCache, then a local file, and downloads the file if it is
 * absent or will not decode. Finished bitmaps are scaled to the column width and stacked in one
 * column, and each view records its top and bottom offset so loadVisibleImages can refill views
 * inside the visible area. Height, content child and column width are captured on the first
 * changed layout, and later image sizing depends on them.
 */
package com.meltezo.sinceritybuy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.SincerityBuyApplication;
import com.meltezo.sinceritybuy.cache.BitmapCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
 * 此页面展示的控件的思路: 当ScrollView移到顶部或底部的时候拉伸ScrollView,并移动视图,释放后移回.  
 * */
public class ItemScrollView extends ScrollView implements View.OnTouchListener {
	/**图片地址列表*/
	private ArrayList<String> urls;
	
	int currentIndex=-1;
	/**滑动页面加载内容控件*/
	View contentView;
	/**
	 * Every image view this class creates is appended to this column.
	 */
	private LinearLayout firstColumn;
	/**内容控件原始坐标*/
	private Rect contentBounds=new Rect();
	/**主线程Handler*/
	Handler handler=new ScrollHandler(this);
	private BitmapCache imageCache=BitmapCache.getInstance();
	/**触点Y坐标*/
	private float lastTouchY;
	/**触点X坐标*/
	private float touchStartX;
	/**控件高度*/
	int viewHeight;
	/**下一个图片的Y坐标*/
	private int nextImageTop;
	/**当前页序号*/
	private int pageIndex;
	/**列宽度*/
	private int columnWidth;
	/**
	 * Views added by tasks, in load order; their tags hold the url and the bounds that
	 * loadVisibleImages reads, and clearContent recycles their bitmaps.
	 */
	private List<ImageView> loadedImages;
	/**
	 * Makes onLayout capture its values only once, on the first layout that reports a change.
	 */
	private boolean laidOut;
	
	/**当前任务列表*/
	Set<ImageLoadTask> runningTasks=new HashSet<ImageLoadTask>();

	public ItemScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view listens to its own touches; onTouch returns false, so the ScrollView still
		// scrolls normally as well.
		setOnTouchListener(this);
	}

	public void setFlipper(Context context) {
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed&& !laidOut) {
			// 取得控件高度
			viewHeight = getHeight();
			// 取得内容控件及第一列
			contentView = getChildAt(0);
			firstColumn = (LinearLayout) findViewById(R.id.first_column);
			columnWidth = firstColumn.getWidth();
			laidOut = true;
		}
	}
	/**
	 * 当手指触碰屏幕时,此事件触发
	 * */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//若该手势动作是抬起
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// On release, a message carrying this view goes to ScrollHandler 5 ms later.
			Message m=new Message();
			m.obj=this;
			//在主线程延迟5毫秒处理
			handler.sendMessageDelayed(m, 5);
		}
		// contentView stays null until the first layout, so drags before then get no stretch
		// effect.
		if(contentView!=null)
			handleTouchEvent(event);
		return false;
	}
	/**
	 * 加载下一页
	 * */
	public void loadNextPage() {
		// Page n covers indices 6n to 6n+5; for page 1 with 10 urls the upper bound is clipped
		// from 12 to 10, so four tasks start.
		int lowerBound=pageIndex*6, upperBound=(pageIndex+1)*6;
		// Once every url has been paged, the call does nothing and pageIndex stops growing.
		if(urls!=null&&lowerBound<urls.size()) {
			Toast.makeText(getContext(), "正在加载...", Toast.LENGTH_SHORT).show();
			if(upperBound>urls.size()) {
				upperBound=urls.size();
			}
			for(;lowerBound<upperBound; lowerBound++) {
				ImageLoadTask task=new ImageLoadTask();
				//登记任务
				runningTasks.add(task);
				// The first character of each path is dropped before the base address is
				// prepended, so "/a.jpg" becomes base + "a.jpg".
				task.execute(new String[]{"http://images.example/"+urls.get(lowerBound).substring(1,urls.get(lowerBound).length())});
			}
			// The page counts as loaded as soon as its tasks start, not when they finish.
			pageIndex++;
		}
	}
	/**
	 * 加载可视的图片
	 */
	public void loadVisibleImages() {
		if(loadedImages!=null) {
			for(int i=0; i<loadedImages.size(); i++) {
				ImageView image=loadedImages.get(i);
				int t=(Integer)image.getTag(R.string.border_top);
				int b=(Integer)image.getTag(R.string.border_bottom);
				// 图片位于可视区域内
				if(b>getScrollY()&&t<(getScrollY()+viewHeight)) {
					String url=(String)image.getTag(R.string.image_url);
					Bitmap bmp=imageCache.getBitmap(url);
					if(bmp!=null) {
						image.setImageBitmap(bmp);
					} else {
						// The task is given this view, so its result refills the view instead of
						// adding a new one.
						new ImageLoadTask(image).execute(new String[]{url});
					}
				}
			}
		}
	}
	/**
	 * 处理触摸事件
	 * @param event 触摸事件
	 */
	public void handleTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
		//触点接触屏幕
		case MotionEvent.ACTION_DOWN:
			// touchStartX stays fixed from the down event, while lastTouchY is updated on every
			// vertical move, so the X difference is cumulative and the Y difference is per step.
			lastTouchY=event.getY();
			touchStartX=event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			//获取相对上次手势的X/Y坐标的差值
			float yDistance=lastTouchY-event.getY();
			float xDistance=touchStartX-event.getX();
			//若X方向移动距离小于Y方向移动距离
			if(Math.abs((int)xDistance)<Math.abs((int)yDistance)) {
				//将当前ItemView整体根据手势移动
				scrollBy(0, (int)yDistance/2);
				//保存当前坐标
				lastTouchY=event.getY();
				//若Y轴滚动位置在页面顶端或底端
				if(isAtScrollEdge()) {
					//若未保存原始坐标则保存
					if(contentBounds!=null&&contentBounds.isEmpty()) {
						contentBounds.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
								contentView.getBottom());
					}
					//移动内容布局
					contentView.layout(contentView.getLeft(), contentView.getTop()-(int)yDistance/2,
								contentView.getRight(), contentView.getBottom()-(int)yDistance/2);
				}
			}
			break;
			//若触点离开屏幕
		case MotionEvent.ACTION_UP:
			//若页面已移动则回移
			if(isContentMoved()) {
				animateBack();
			}
			break;
		}
	}
	/**
	 * 动画回至原位
	 */
	public void animateBack() {
		// The layout is reset at once, while the animation runs from the shifted top to the saved
		// top over 200 ms, so the content appears to slide back.
		TranslateAnimation animation=new TranslateAnimation(0, 0, contentView.getTop(), contentBounds.top);
		//动画执行时间
		animation.setDuration(200);
		//启动动画
		contentView.startAnimation(animation);
		//重置到原始位置
		contentView.layout(contentBounds.left, contentBounds.top, contentBounds.right, contentBounds.bottom);
		//重置原始坐标
		contentBounds.setEmpty();
	
	}
	/**
	 * 若页面已移动则返回true
	 * @return Boolean
	 */
	public boolean isContentMoved() {
		// Emptiness of contentBounds is the only moved flag; animateBack and clearContent empty
		// it.
		if(!contentBounds.isEmpty()) {
			return true;
		}
		return false;
	}
	/**
	 * 若Y轴滚动位置在页面顶端或底端则返回true
	 * @return Boolean
	 */
	public boolean isAtScrollEdge() {
		//获取最大滚动位置
		int bottom=contentView.getMeasuredHeight()-getHeight();
		//获取Y轴滚动位置
		int scrollY=this.getScrollY();
		//若在底端或顶端
		if(scrollY==0||scrollY==bottom) {
			// Equality is exact: with content 3000 and view 800, only scrollY 0 or 2200 counts as
			// an edge.
			return true;
		}
		return false;
	}
	/**
	 * pageIndex is not reset here, so loading continues from the current page; clearContent sets
	 * it back to 0.
	 */
	public void setUrls(ArrayList<String> urls) {
		this.urls=urls;
		this.loadedImages=new ArrayList<ImageView>();
		loadNextPage();
	}
	/**
	 * Clears the caller's list itself, not a copy, because urls holds the reference passed to
	 * setUrls.
	 */
	public void clearContent() {
		if(urls!=null) {
			urls.clear();
		}
		if(loadedImages!=null) {
			for(int i=0; i<loadedImages.size(); i++) {
				if(loadedImages.get(i)!=null&&loadedImages.get(i).getDrawable()!=null) {
					// The bitmap is detached from its view before it is recycled.
					Bitmap b=((BitmapDrawable)loadedImages.get(i).getDrawable()).getBitmap();
					loadedImages.get(i).setImageDrawable(null);
					if(b!=null) b.recycle();
				}
			}
			loadedImages.clear();
		}
		if(contentBounds!=null) {
			contentBounds.setEmpty();
		}
		pageIndex=0;
		// Later images are stacked again from offset 0.
		nextImageTop=0;
		if(firstColumn!=null) {
			firstColumn.removeAllViews();
		}
	}
	/**
	 * 异步任务
	 * */
	class ImageLoadTask extends AsyncTask {
		/**要加载图像的URL*/
		private String url;
		/**
		 * When null, the task appends a new view; when set, it only replaces the bitmap of this
		 * existing view.
		 */
		private ImageView targetView;
		/**
		 * 必须实现后台执行函数
		 * */
		@Override
		protected Object doInBackground(Object... params) {
			// Runs off the main thread; params is the String[] passed to execute.
			return loadBitmap((String[])params);
		}
		@Override
		protected void onPostExecute(Object result) {
			showBitmap((Bitmap)result);
		}
		public ImageLoadTask() {
			super();
		}
		public ImageLoadTask(ImageView view) {
			super();
			this.targetView=view;
		}
		protected Bitmap loadBitmap(String... params) {
			url=params[0];
			// The cache is checked first, then the local file, then the network.
			Bitmap b=imageCache.getBitmap(url);
			if(b==null) b=loadBitmapFromFile(url);
			return b;
		}
		protected void showBitmap(Bitmap bitmap) {
			if(bitmap!=null) {
				//按列宽计算图片高度,显示
				double scale=(double)bitmap.getWidth()/(1.0*columnWidth);
				int imageHeight=(int)(bitmap.getHeight()/scale);
				addImageView(bitmap, columnWidth, imageHeight);
			}
			// The task is deregistered even when no bitmap was produced.
			runningTasks.remove(this);
		}
		private Bitmap loadBitmapFromFile(String url) {
			Bitmap bm=null;
			File imageFile=new File(getLocalPath(url));
			if (!imageFile.exists()) {
				downloadImage(url);
				bm=BitmapCache.decodeBitmap(imageFile.getPath(), columnWidth);
			} else {
				bm=BitmapCache.decodeBitmap(imageFile.getPath(), columnWidth);
				// A local file that exists but will not decode is downloaded again and decoded
				// once more.
				if(bm==null) {
					imageFile=new File(getLocalPath(url));
					downloadImage(url);
					bm=BitmapCache.decodeBitmap(imageFile.getPath(), columnWidth);
				}
			}
			return bm;
		}
		private void addImageView(Bitmap bm, int imageWidth, int imageHeight) {
			// These params only apply to newly created views; a target view keeps its own size.
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(imageWidth, imageHeight);
			if(targetView!=null) {
				targetView.setImageBitmap(bm);
			} else {
				ImageView imageView=new ImageView(getContext());
				imageView.setLayoutParams(lp);
				imageView.setImageBitmap(bm);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setPadding(5, 5, 5, 5);
				imageView.setTag(R.string.image_url, url);
				LinearLayout whichColumn=placeInColumn(imageView, imageHeight);
				whichColumn.addView(imageView);
				if(loadedImages == null) {
					loadedImages=new ArrayList<ImageView>();
				}
				loadedImages.add(imageView);
			}
		}
		private LinearLayout placeInColumn(ImageView imageView, int imageHeight) {
			LinearLayout whichColumn=firstColumn;
			imageView.setTag(R.string.border_top, nextImageTop);
			// Running offset: heights 450 then 300 give bounds 0–450 and 450–750.
			nextImageTop+=imageHeight;
			imageView.setTag(R.string.border_bottom, nextImageTop);
			return whichColumn;
		}
		private void downloadImage(String u) {
			HttpURLConnection con = null;
			BufferedInputStream in = null;
			BufferedOutputStream out = null;
			URL url;
			try {
				url = new URL(u);
				con = (HttpURLConnection) url.openConnection();
				// Connect timeout of 5 s and read timeout of 15 s.
				con.setConnectTimeout(5000);
				con.setReadTimeout(15000);
				con.setDoInput(true);
				con.setDoOutput(false);
				in = new BufferedInputStream(con.getInputStream());
				//取得图片在手机中的路径
				File imageFile = new File(getLocalPath(u));
				out=new BufferedOutputStream(new FileOutputStream(imageFile));
				byte[]data = new byte[1024];
				int len = 0;
				// Copies in 1 KB chunks until read returns -1 at end of stream.
				while ((len = in.read(data)) != -1) {
					out.write(data, 0, len);
					out.flush();
				}
			} catch (Exception e) {
				// Failures are only printed and the file is deleted, so the caller's decode
				// afterwards finds nothing.
				e.printStackTrace();
				new File(getLocalPath(u)).delete();
			} finally {
				// The streams are closed and the connection dropped whether or not the copy
				// succeeded; close errors are only printed.
				try {
					if (in != null) {
						in.close();
					}
					if(out!=null) {
						out.close();
					}
					if (con != null) {
						con.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		private String getLocalPath(String url) {
			// The whole url names the local file, so "x/y/z.jpg" is stored as "x_y_z.jpg".
			String fileName=url.replace('/', '_');
			String dir=SincerityBuyApplication.getImageDir();
			File folder=new File(dir);
			if(!folder.exists()) folder.mkdirs();
			// The path is a plain concatenation, so the image directory string must end with a
			// separator.
			return dir+fileName;
		}
	}
}

/*
 * Shows goods as a two-column waterfall list inside a ScrollView. addGoodsList appends goods, and
 * loadNextPage starts one ImageLoadTask per good, six per page; each task loads its image from the
 * memory cache, the disk cache file or the network in the background and then inflates an item
 * into the shorter column. Touch handling halves the drag distance, shifts the content at the top
 * or bottom edge, springs it back on release and reports horizontal swipes to the
 * ProgressListener. release clears views and goods and cancels pending page tasks.
 */
package com.meltezo.sinceritybuy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.SincerityBuyApplication;
import com.meltezo.sinceritybuy.bitmap.BitmapCache;
import com.meltezo.sinceritybuy.callback.ProgressListener;
import com.meltezo.sinceritybuy.model.CategoryGoodsModel;
import com.meltezo.sinceritybuy.model.GoodDetailModel;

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

public class ViewScrollView extends ScrollView implements View.OnTouchListener{
	private LinearLayout firstColumn;
	private LinearLayout secondColumn;
	/**
	 * Width in pixels of the first column, read once at layout; every image is scaled to it.
	 */
	private int columnWidth;
	/**
	 * Running pixel heights of the items placed in each column; chooseColumn compares them and
	 * derives each item's border tags from them.
	 */
	private int leftColumnHeight;
	private int rightColumnHeight;
	/**
	 * Next page to load; a page covers goods indexes from pageIndex*6 up to but not including
	 * pageIndex*6+6.
	 */
	private int pageIndex;
	/**
	 * Every inflated item view in creation order, scanned by loadVisibleImages through its border
	 * tags.
	 */
	private List<View> itemViews = new ArrayList<View>();
	static int lastScrollY = -1;
	/**
	 * Where the content sat before an edge drag moved it; an empty rectangle means the content is
	 * in place.
	 */
	private Rect originalRect = new Rect();
	/**
	 * True until the first ACTION_MOVE of a gesture records the start point; ACTION_UP sets it
	 * back.
	 */
	private boolean isTouchStart = true;
	private boolean initialized;
	private float lastTouchY;
	private float downX;
	private float downY;
	private ProgressListener flipper;
	private Handler handler;
	View contentView;
	/**
	 * Visible height of this view, used as the viewport span in loadVisibleImages.
	 */
	int viewHeight;
	Handler scrollCheckHandler = new ScrollPollHandler(this);
	private BitmapCache imageCache = BitmapCache.getInstance();
	/**
	 * Page tasks that have not finished yet; loadNextPage adds to it and onBitmapReady removes
	 * from it.
	 */
	Set<ImageLoadTask> loadingTasks = new HashSet<ImageLoadTask>();
	ArrayList<GoodDetailModel> goods;
	
	public ViewScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnTouchListener(this);
		goods = new ArrayList<GoodDetailModel>();
	}
	
	public void setFlipper(Context context) {
		flipper = (ProgressListener) context;
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// Views and sizes are captured once, after the first layout that changed bounds; the first
		// column's width is used for both columns.
		if (changed && !initialized) {
			viewHeight = getHeight();
			contentView = getChildAt(0);
			firstColumn = (LinearLayout) findViewById(R.id.first_column);
			secondColumn = (LinearLayout) findViewById(R.id.second_column);
			columnWidth = firstColumn.getWidth();
			initialized = true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A release posts this view to scrollCheckHandler after 5 ms so the scroll offset can be
		// checked after the fling settles.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Message msg = new Message();
			msg.obj = this;
			scrollCheckHandler.sendMessageDelayed(msg, 5);
		}
		if (contentView != null) {
			handleTouchEvent(event);
		}
		
		// Returning false leaves the event to ScrollView's own scrolling.
		return false;
	}

	public void loadNextPage() {
		// Example: with 14 goods, the call with pageIndex 2 cuts end from 18 to 14 and starts
		// tasks for indexes 12 and 13. The next call has i = 18, which is not below 14, so it
		// sends 276 to the handler given by setHandler instead.
		int i = pageIndex * 6;
		int end = pageIndex * 6 + 6;
		int size = goods.size();
		if (i < size) {
			Toast.makeText(getContext(), "正在加载...", Toast.LENGTH_SHORT).show();
			if (end > size) {
				end = size;
			}
			
			for (; i < end; ++i) {
				ImageLoadTask task = new ImageLoadTask(i);
				// The task is tracked before it starts, so the set stays non-empty while this
				// page's images are still loading.
				loadingTasks.add(task);
				task.execute(new String[]{"http://shop.example/data/upload/item/" + goods.get(i).img});
			}
			pageIndex += 1;
		} else {
			handler.sendEmptyMessage(276);
		}
	}

	/**
	 * An item counts as visible when its stored borders overlap the range from the scroll offset
	 * to the offset plus the view height. Example: offset 500 and height 800 select items with a
	 * bottom above 500 and a top below 1300.
	 */
	public void loadVisibleImages() {
		for (int i = 0; i < itemViews.size(); ++i) {
			View item = itemViews.get(i);
			int top = (Integer) item.getTag(R.string.border_top);
			int bottom = (Integer) item.getTag(R.string.border_bottom);
			ImageView image = (ImageView) item.findViewById(R.id.image_good);
			if (bottom > getScrollY()
					&& top < getScrollY() + viewHeight) {
				String url = (String) item.getTag(R.string.image_url);
				Bitmap bitmap = imageCache.get(url);
				if (bitmap != null) {
					image.setImageBitmap(bitmap);
				} else {
					// A cache miss starts a task bound to the existing view; that task only swaps
					// the bitmap in and is not added to loadingTasks.
					new ImageLoadTask(item).execute(new String[]{url});
				}
			}
		}
	}
	
	public void handleTouchEvent(MotionEvent evt) {
		switch (evt.getAction()) {
        case MotionEvent.ACTION_MOVE: {
        	// ACTION_DOWN is not handled here, so the first move of each gesture records the start
        	// point.
        	if (isTouchStart) {
        		lastTouchY = evt.getY();
        		downY = evt.getY();
        		downX = evt.getX();
        		isTouchStart = false;
			}
        	
            float curTouchY = evt.getY();
            // The drag is halved: moving the finger up by 20 pixels gives dy 20 and scrolls by 10.
            int dy = (int) (lastTouchY - curTouchY);
            if (lastTouchY != 0) {
                scrollBy(0, dy / 2); // 拖动距离的减缓
                lastTouchY = curTouchY;
                // 移动是边缘状态就开始动画
                if (isAtScrollEdge()) {
                    // 在没有进行移动前记下原始的位置
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(),
                        				contentView.getTop(), 
                        				contentView.getRight(),
                        				contentView.getBottom());
                    }
                    // At an edge the content view itself is shifted by the same half distance,
                    // pulling it away from the edge; originalRect is recorded only on the first
                    // shifted move.
                    contentView.layout(contentView.getLeft(),
                    		contentView.getTop() - dy / 2, contentView.getRight(),
                    		contentView.getBottom() - dy / 2);
                }
            }
            break;
        }
        case MotionEvent.ACTION_UP:
        	isTouchStart = true;
        	float x = evt.getX();
        	float y = evt.getY();

            // A displaced content view is put back before the swipe check.
            if (isContentMoved()) 
            	resetContentPosition();
            x = evt.getX();
            y = evt.getY();
            int dx = (int) (x - downX);
            int dy = (int) (y - downY);
            // A swipe counts when it moves more than 80 pixels and more sideways than vertically:
            // a swipe to the right reports -1, a swipe to the left reports 1.
            if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > 80 && flipper != null) {
	            	if (dx > 0) {
	            		flipper.onProgress(-1);
	            	} else {
	            		flipper.onProgress(1);
	            	}
            }
            break;
        default:
            break;
        }
	}
	
	public void resetContentPosition() {
        // The content is laid out back at the recorded rectangle and animated over 200 ms;
        // clearing the rectangle lets the next edge drag record a fresh one.
        TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        animation.setDuration(200);
        contentView.startAnimation(animation);
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        originalRect.setEmpty();
    }
    
	public boolean isContentMoved() {
		return !originalRect.isEmpty();
	}

	public boolean isAtScrollEdge() {
		// An edge means fully scrolled to the top, or exactly at the maximum offset, which is the
		// content height minus this view's height.
		int maxScroll = contentView.getMeasuredHeight() - getHeight();
		int curScroll = this.getScrollY();
		if (curScroll == 0 || curScroll == maxScroll) {
			return true;
		}
		return false;
	}
	
	public void addGoodsList(CategoryGoodsModel categoryGoods) {
		// The appended goods feed later pages, and one page starts right away.
		goods.addAll(categoryGoods.item_list);
		loadNextPage();
	}
	
	public void release() {
		if (handler != null) {
			handler.removeMessages(276);
		}
		if (firstColumn != null) {
			firstColumn.removeAllViews();
		}
		if (secondColumn != null) {
			secondColumn.removeAllViews();
		}
		if (contentView != null) {
			contentView = null;
		}
		if (goods != null) {
			goods.clear();
			goods = null;
		}
		if (originalRect != null) {
			originalRect = null;
		}
		// a page task finishing later would read the goods that are gone now
		for (ImageLoadTask task : loadingTasks) {
			// cancel(false) lets a running download finish, but AsyncTask then calls onCancelled
			// instead of onPostExecute, so onBitmapReady never runs for that task.
			task.cancel(false);
		}
		loadingTasks.clear();
	}
	
	/**
	 * A task built with a position creates a new item for that good; a task built with a view only
	 * refreshes that view's image.
	 */
	class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
		private String imageUrl;
		private View itemView;
		int position;
		final ViewScrollView scrollView = ViewScrollView.this;

		public ImageLoadTask(int position) {
			this.position = position;
		}

		public ImageLoadTask(View view) {
			this.itemView = view;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return loadBitmap(params);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			onBitmapReady(bitmap);
		}

		/**
		 * getBitmap is used as the fallback to the disk file or the network when the memory cache
		 * has no entry for the url.
		 */
		protected Bitmap loadBitmap(String... params) {
			Bitmap bitmap = null;
			imageUrl = params[0];
			bitmap = imageCache.get(imageUrl);
			if (bitmap == null) {
				bitmap = getBitmap(imageUrl);
			}
			return bitmap;
		}

		protected void onBitmapReady(Bitmap bitmap) {
			if (bitmap != null) {
				// 按照图片的宽高比例来计算动态缩放的高度
				double ratio = bitmap.getWidth() / (columnWidth * 1.0);
				// Example: a 400 by 600 bitmap in a 200-pixel column gives ratio 2 and height 300.
				int scaledHeight = (int) (bitmap.getHeight() / ratio);
				addItemView(bitmap, columnWidth, scaledHeight);
			}
			// The task is removed whether or not a bitmap arrived, so a failed image does not keep
			// the pending set non-empty.
			loadingTasks.remove(this);
		}

		private Bitmap getBitmap(String imageUrl) {
			Bitmap bitmap = null;
			// The file path depends only on the url, so an image that was downloaded once is
			// reused by later loads.
			File imageFile = new File(getCacheFilePath(imageUrl));
			if (!imageFile.exists()) {// 如果本地缓冲图片不存在，从网络获取图片并保存到本地缓冲区
				downloadImage(imageUrl);
				bitmap = BitmapCache.decodeSampledFile(imageFile.getPath(),
						columnWidth);
			} else {
				// 解码本地缓存图片
				bitmap = BitmapCache.decodeSampledFile(imageFile.getPath(),
						columnWidth);
				// 解码失败则删除缓存文件并重新下载
				if (bitmap == null) {
					// One retry: the unreadable file is deleted, fetched again and decoded once
					// more; a second failure returns null.
					boolean delete = imageFile.delete();
					Log.d("delete_file", delete + "");
					imageFile = new File(getCacheFilePath(imageUrl));
					downloadImage(imageUrl);
					bitmap = BitmapCache.decodeSampledFile(imageFile.getPath(),
							columnWidth);
				}
			}
			return bitmap;
		}

		private void addItemView(Bitmap bitmap, int width, int height) {
			// 用于设置ImageView控件的宽高
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, height);
			// A view-bound task only sets the bitmap; the item's size, tags and column stay as
			// they were.
			if (itemView != null) {
				ImageView imageView = (ImageView) itemView
						.findViewById(R.id.image_good);
				imageView.setImageBitmap(bitmap);
			} else {
				View view = LayoutInflater.from(getContext()).inflate(
						R.layout.water_fall_good_item, null);
				TextView price = (TextView) view.findViewById(R.id.price_good);
				TextView name = (TextView) view.findViewById(R.id.name_good);
				ImageView image = (ImageView) view.findViewById(R.id.image_good);
				ImageView addCar = (ImageView) view.findViewById(R.id.add_car_good);
				LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// Items stack with a 3-pixel gap below each one.
				viewParam.bottomMargin = 3;
				viewParam.rightMargin = 0;
				viewParam.leftMargin = 0;
				viewParam.topMargin = 0;
				view.setLayoutParams(viewParam);
				
				price.setText(goods.get(position).price + "元");
				name.setText(goods.get(position).title + " "
						+ goods.get(position).standard);
				
				image.setImageBitmap(bitmap);
				image.setLayoutParams(params);
				image.setImageBitmap(bitmap);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				// The url tag lets loadVisibleImages reload this item's image; chooseColumn adds
				// the border tags.
				view.setTag(R.string.image_url, imageUrl);
				image.setOnClickListener(new GoodDetailClickListener(this));
				addCar.setOnClickListener(new EmptyClickListener(this));
				chooseColumn(view, height).addView(view);// 选择应该添加到哪个列之上
				itemViews.add(view);
			}

		}

		/**
		 * Ties go to the first column. Example: with the left column at 300, the right at 250 and
		 * a 200-pixel item, the item goes to the second column with borders 250 and 450.
		 */
		private LinearLayout chooseColumn(View imageView, int imageHeight) {
			LinearLayout whichColumn = firstColumn;
			if (leftColumnHeight <= rightColumnHeight) {
				imageView.setTag(R.string.border_top, leftColumnHeight);
				leftColumnHeight += imageHeight;
				imageView.setTag(R.string.border_bottom, leftColumnHeight);
				whichColumn = firstColumn;
			} else {
				imageView.setTag(R.string.border_top, rightColumnHeight);
				rightColumnHeight += imageHeight;
				imageView.setTag(R.string.border_bottom, rightColumnHeight);
				whichColumn = secondColumn;
			}
			return whichColumn;
		}

		private void downloadImage(String imageUrl) {
			HttpURLConnection con = null;
			BufferedInputStream in = null;
			BufferedOutputStream out = null;
			try {
				URL url = new URL(imageUrl);
				con = (HttpURLConnection) url.openConnection();
				// Connect timeout is 5 s and read timeout is 15 s; the body is copied to the cache
				// file in 1 KB chunks.
				con.setConnectTimeout(5 * 1000);
				con.setReadTimeout(15 * 1000);
				con.setDoInput(true);
				con.setDoOutput(false);
				in = new BufferedInputStream(con.getInputStream());
				File imageFile = new File(getCacheFilePath(imageUrl));
				FileOutputStream fileOutputStream = new FileOutputStream(
						imageFile);
				out = new BufferedOutputStream(fileOutputStream);
				byte[] b = new byte[1024];
				int len;
				// Failures are only logged and the file is deleted, so the caller learns of them
				// when the decode returns null.
				while ((len = in.read(b)) != -1) {
					out.write(b, 0, len);
					out.flush();
				}
			} catch (Exception e) {
				e.printStackTrace();
				new File(getCacheFilePath(imageUrl)).delete();
			} finally {
				// The input stream is closed first, then the output stream, then the connection; a
				// close failure is only logged.
				try {
					if (in != null) {
						in.close();
					}
					if (out != null) {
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

		private String getCacheFilePath(String imageUrl) {
			// The whole url names the file, so images of the same name in other folders stay apart.
			// getAppDirectory must end with a separator because the name is appended directly.
			String imageName = imageUrl.replace('/', '_');
			String dir = SincerityBuyApplication.getAppDirectory();
			File dirFile = new File(dir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			// Example: a url a/b.jpg becomes the file name a_b.jpg under the app directory.
			return dir + imageName; // 缓存文件的路径+文件名
		}
	}
}

/*
 * A single column of images that pages through a url list six at a time. Each image is downloaded
 * to a local file if needed, decoded at column width, scaled and appended to the first_column
 * LinearLayout. onLayout captures the viewport height, the scroll child and the column width once,
 * and setUrls starts the first page. On finger release, onTouch posts this view to scrollHandler.
 * ImageLoadTask downloads and decodes off the UI thread, then stacks each new ImageView below the
 * last one using cursorY. At the top or bottom edge, drags shift the child by hand, and
 * restoreLayout animates it back on release.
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
import com.meltezo.sinceritybuy.bitmap.BitmapCache;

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

/**
 * ScrollView that loads a single column of images page by page while scrolling.
 */
public class ImageScrollView extends ScrollView implements View.OnTouchListener{

	/**
	 * Views created for loaded images, in the order they were added; clearContent recycles their
	 * bitmaps and empties the list.
	 */
	private List<ImageView> imageViews;
	/**
	 * Visible height, captured once in onLayout and used by loadVisibleImages as the window size.
	 */
	int viewportHeight;
	
	/**
	 * The single scroll child; handleTouch is skipped while it is still null before the first
	 * layout.
	 */
	View contentView;

	private LinearLayout firstColumn;
	/**
	 * Target width for decoding and scaling every image.
	 */
	private int columnWidth;
	
	private BitmapCache imageCache = BitmapCache.getInstance();
	
	private boolean laidOut;
	
	/**
	 * Count of pages started; loadNextPage begins at pageIndex * 6.
	 */
	private int pageIndex;
	
	int lastScrollY = -1;
	
	private ArrayList<String> urls;
	
	/**
	 * Last touch position, set on ACTION_DOWN and after each vertical move.
	 */
	private float lastTouchY;
	
	private float lastTouchX;
	
	/**
	 * Tasks started by loadNextPage; each removes itself in showBitmap, so an empty set means the
	 * started page has finished, whether or not its images loaded.
	 */
	Set<ImageLoadTask> loadingTasks = new HashSet<ImageLoadTask>();

	/**
	 * Y offset where the next image's top goes; layoutImage advances it by each image height.
	 */
	private int cursorY;
	
	/**
	 * Child bounds saved before the first edge shift; empty means no offset is in effect.
	 */
	private Rect restRect = new Rect();

	/**
	 * This constructor is called by the layout inflater.
	 * @param context The Context the application is running in, through which it can access the current theme, resources, etc.
	 * @param attrs The attributes of the XML tag that is inflating the view.
	 */
	public ImageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setOnTouchListener(this);
		
	}
	
	public void setFlipper(Context context) {

	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		//because onLayout will be called many times, so use flag laidOut to guarantee the block codes only
		//executed once.
		if(changed && !laidOut) {
			viewportHeight = getHeight();
			contentView = getChildAt(0);
			
			// The layout must contain a LinearLayout with id first_column, or the getWidth call
			// below fails.
			firstColumn = (LinearLayout)findViewById(R.id.first_column);
			columnWidth = firstColumn.getWidth();
			
			laidOut = true;
		}
	}
	
	
	/**
	 * On release, starts polling the scroll position; then forwards the event to the pull-back handling.
	 */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On release, posts a message carrying this view to scrollHandler with a 5 ms delay.
        if(event.getAction() == MotionEvent.ACTION_UP) {
        	Message message = new Message();
        	
        	message.obj = this;
        	
        	scrollHandler.sendMessageDelayed(message, 5);
        }
        if(contentView != null) {
	        handleTouch(event);
        }
        // Returning false lets ScrollView still handle the event with its normal scrolling.
        return false;
    }
    
    /**
     * handle touch event
     * @param event
     */
    public void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            	// A release after an edge shift puts the child back where it was saved.
            	if(isOffsetApplied()) {
                	restoreLayout();
                }
            	
            	break;
            case MotionEvent.ACTION_MOVE:
            	float lastTouchY = this.lastTouchY;
                float lastTouchX = this.lastTouchX;
                float curY = event.getY();
                float curX = event.getX();
            	
            	// Positive when the finger moves up: going from y 500 to 420 gives yBy 80.
            	int yBy = (int)(lastTouchY - curY);
                int xBy = (int)(lastTouchX - curX);
            	
                // Only mostly vertical drags act; ties and horizontal drags leave the last
                // position unchanged.
                boolean vertical = (Math.abs(xBy) < Math.abs(yBy));
                if(vertical) {
                    
                    // Adds half the finger distance on top of ScrollView's own scrolling.
                    scrollBy(0 , yBy / 2);
                    
                    this.lastTouchY = curY;
                    this.lastTouchX = curX;
                    //when detected top or bottom edge, adjust autoscroll layout size
                    if(isAtScrollEdge()) {
                    	// Saves the untouched bounds only once, so repeated edge moves all restore
                    	// to the same place.
                    	if(restRect != null && restRect.isEmpty()) {
                    		restRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
                                    contentView.getBottom());
                    	}
                        
                        // Shifts the child by half the drag: dragging down 80 px (yBy -80) moves
                        // it down 40.
                        contentView.layout(contentView.getLeft(), contentView.getTop() - yBy / 2,
                                contentView.getRight(), contentView.getBottom() - yBy/ 2);

                    }
                }
            	break;
        }
    }
    
    /**
     * reset the contentview layout size to original
     */
    public void restoreLayout() {
    	// The animation is built from the shifted top before the layout call below resets the
    	// bounds. Must only run while restRect holds saved bounds.
    	final TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), restRect.top);
    	// duration when the layout restored
	    animation.setDuration(200);
	    // start animate
	    contentView.startAnimation(animation);
	    
        contentView.layout(restRect.left, restRect.top, restRect.right,
                restRect.bottom);
        
        // Emptying restRect makes isOffsetApplied false and lets the next edge drag save fresh
        // bounds.
        restRect.setEmpty();
    }
    
    /**
     * 判断是否已经添加偏移量
     * @return
     */
    public boolean isOffsetApplied() {
    	return !restRect.isEmpty();
    }
    
    /**
     * 判断当前scrollview是否位于滚动条边界（第一或最后一屏）
     * @return
     */
    public boolean isAtScrollEdge() {
    	int contentBottom = contentView.getMeasuredHeight();
    	int viewHeight = getHeight();
    	// The largest scroll offset: content 2000 tall in an 800 high view gives 1200. Exact
    	// equality is needed, so a position one pixel off does not count as an edge.
    	int bottomBound = contentBottom - viewHeight;
    	int scrollY = getScrollY();
    	
    	return (scrollY == 0 || scrollY == bottomBound);
    }
    
    /**
     * set image urls
     * @param urls
     */
    public void setUrls(ArrayList<String> urls) {
    	// Keeps the caller's list itself, so clearContent's urls.clear() empties it too. pageIndex
    	// and cursorY are not reset here; clearContent does that.
    	this.urls = urls;
    	imageViews = new ArrayList<ImageView>();
    	loadNextPage();
    }
    
    /**
     * 清空内容
     */
    public void clearContent() {
    	if(urls != null) {
    		urls.clear();
    	}
    	
    	if(imageViews != null) {
    		for(int i=0;i<imageViews.size();i++) {
    			if(imageViews.get(i) != null) {
	    			if(imageViews.get(i).getDrawable() != null) {
	    				// Assumes every drawable is a BitmapDrawable. The view is detached from
	    				// the bitmap before recycle so it no longer draws it.
	    				Bitmap bmp = ((BitmapDrawable)imageViews.get(i).getDrawable()).getBitmap();
	    				imageViews.get(i).setImageDrawable(null);
	    				if(bmp!=null) {
	    					bmp.recycle();
	    				}
	    			}
    			}
    		}
    		imageViews.clear();
    	}
    	if(restRect != null) {
    		restRect.setEmpty();
    	}
    	// Resets paging and stacking so the next setUrls starts at url 0 and y 0.
    	pageIndex = 0;
    	cursorY = 0;
    	
    	if(firstColumn != null) {
    		firstColumn.removeAllViews();
    	}
    }
    
    
    /**
     * Loads the next page of up to six images into view
     */
    public void loadNextPage() {
    	
    	// pageIndex 2 covers urls 12 to 17; with 15 urls, myend clamps to 15, so only 12 to 14
    	// load.
    	int start = pageIndex * 6;
    	int end = start + 6;
    	
    	if(urls != null) {
    		
    		int size = urls.size();
	    	// Past the end, returns without a toast or a page increment.
	    	if(start >= size) {
	    		return;
	    	}
	    	
	    	Toast.makeText(getContext(), "正在加载...", Toast.LENGTH_SHORT).show();
	    	
	    	int myend = end > size ? size : end;
	    	for(int i=start;i<myend;i++) {
	    		ImageLoadTask task = new ImageLoadTask();
	    		loadingTasks.add(task);
	    		// Drops the first character of each stored url before appending it to the image
	    		// host.
	    		task.execute("http://images.example/" + urls.get(i).substring(1, urls.get(i).length()));
	    	}
	    	
	    	// Advances as soon as the tasks start, not when they finish; loadingTasks tracks
	    	// completion.
	    	pageIndex++;
    	} else {
    		return;
    	}
    }
    
    
    /**
     * 加载当前可见区域内的图片，优先使用缓存
     */
    public void loadVisibleImages() {
    	if(imageViews == null) {
    		return;
    	}
    	
    	for(int i=0;i<imageViews.size();i++) {
    		ImageView imageView = imageViews.get(i);
    		// These tags are set by layoutImage for every view this class adds.
    		int top = (Integer) imageView.getTag(R.string.border_top);
    		int bottom = (Integer)imageView.getTag(R.string.border_bottom);
    		
    		// Overlap test: an image spanning 400 to 700 is visible at scrollY 300 with viewport
    		// 800, since 700 > 300 and 400 < 1100.
    		if(bottom > getScrollY() && top < getScrollY() + viewportHeight) {
    			String url = (String) imageView.getTag(R.string.image_url);
    			
    			Bitmap bitmap = imageCache.get(url);
    			
    			if(bitmap != null) {
    				imageView.setImageBitmap(bitmap);
    			} else {
    				// A task with a target view refills that view instead of adding a new one; it
    				// is not added to loadingTasks.
    				new ImageLoadTask(imageView).execute(url);
    			}
    		}
    	}
    }
    
    
    /**
     * handler for the autoscrolling load image
     */
    Handler scrollHandler = new ImageScrollPollHandler(this);
    
    /**
     * Without targetView, a loaded bitmap becomes a new ImageView appended to the column; with
     * one, the bitmap is set into that view. doInBackground runs on a worker thread and
     * onPostExecute runs on the UI thread.
     */
    class ImageLoadTask extends AsyncTask<String, Void, Object> {
    	private String currentUrl;
    	
    	private ImageView targetView;
    	
    	public ImageLoadTask() {
    		
    	}
    	
    	public ImageLoadTask(ImageView targetView) {
    		this.targetView = targetView;
    	}
    	
    	@Override
    	protected Object doInBackground(String... params) {
    		return loadBitmap(params);
    		
    	}
    
    	@Override
    	protected void onPostExecute(Object result) {
    		showBitmap((Bitmap) result);
    	}
    	
    	protected Bitmap loadBitmap(String... url) {
    		// Kept so addImageToLayout can tag the new view with its url.
    		currentUrl = url[0];
    		
    		// Checks the memory cache first; on a miss, the bitmap comes from disk or the network
    		// and is not stored in imageCache here.
    		Bitmap bitmap = imageCache.get(currentUrl);
    		if(bitmap == null) {
    			bitmap = loadBitmapFromCache(currentUrl);
    			return bitmap;
    		}
    		
    		return bitmap;
    	}
    	
    	protected void showBitmap(Bitmap bitmap) {
    		if(bitmap != null) {
	    		// Scales to the column width and keeps the aspect ratio: 600x900 in a 300 px
	    		// column gives a scale of 2.0 and a height of 450.
	    		double scale = bitmap.getWidth() / (columnWidth * 1.0);
	    		int newHeight = (int)(bitmap.getHeight() / scale);
	    		addImageToLayout(bitmap, columnWidth, newHeight);
    		}
    		
    		// Removed even when the bitmap is null, so a failed image does not hold up the next
    		// page.
    		loadingTasks.remove(this);
    	}
    	
    	/**
    	 * Decodes the local copy, downloading first when the file is missing or cannot be decoded;
    	 * returns what decodeSampledFile gives after that attempt.
    	 */
    	private Bitmap loadBitmapFromCache(String url) {
    		String path = getLocalPath(url);
    		
    		File file = new File(path);
    		
    		Bitmap bitmap = null;
    		if(!file.exists()) {
    			downloadFile(url);
    			
    			bitmap = BitmapCache.decodeSampledFile(file.getPath(), columnWidth);
    		} else {
    			bitmap = BitmapCache.decodeSampledFile(file.getPath(), columnWidth);
    			if(bitmap == null) {
    				// the local file could not be decoded, download it again
    				File tempFile = new File(getLocalPath(url));
    				downloadFile(url);
    				
    				bitmap = BitmapCache.decodeSampledFile(tempFile.getPath(), columnWidth);
    			}
    		}
    		
    		return bitmap;
    		
    	}
    	
    	private void addImageToLayout(final Bitmap bitmap, int newWidth, int newHeight) {
    		// These params size only new views; a target view keeps its own size.
    		LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(newWidth, newHeight);
    		if(targetView != null) {
    			targetView.setImageBitmap(bitmap);
    		} else {
    			ImageView imageView = new ImageView(getContext());
        		imageView.setLayoutParams(childParams);
        		imageView.setImageBitmap(bitmap);
        		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        		imageView.setPadding(5, 5, 5, 5);
        		imageView.setTag(R.string.image_url, currentUrl);
        		
        		// Top and bottom tags are recorded before the view is added, in column order.
        		LinearLayout firstColumn = layoutImage(imageView, newHeight);
        		firstColumn.addView(imageView);
        		if(imageViews == null) {
        			imageViews = new ArrayList<ImageView>();
        		}
        		
        		imageViews.add(imageView);
    		}
    		
    		
    	}
    	
    	/**
    	 * 布局图片
    	 * @param imageView
    	 * @param newHeight
    	 * @return
    	 */
    	private LinearLayout layoutImage(ImageView imageView, int newHeight) {
    		// With heights 450 then 300, the first image gets 0 to 450 and the second 450 to 750.
    		imageView.setTag(R.string.border_top, cursorY);
    		cursorY += newHeight;
    		
    		imageView.setTag(R.string.border_bottom, cursorY);
    		
    		return firstColumn;
    	}
		
		private void downloadFile(String url) {
			HttpURLConnection urlConnection = null;
			BufferedInputStream in = null;
			BufferedOutputStream bos = null;

			try {
			   urlConnection = (HttpURLConnection)new URL(url).openConnection();
			   // Connect time is limited to 5 s and each read to 15 s; a timeout lands in the
			   // catch below.
			   urlConnection.setConnectTimeout(5000);
			   urlConnection.setReadTimeout(15000);
			   urlConnection.setDoInput(true);
			   urlConnection.setDoOutput(false);
			   
			   in = new BufferedInputStream(urlConnection.getInputStream());
			   File file = new File(getLocalPath(url));
			   bos = new BufferedOutputStream(new FileOutputStream(file));
			   int b;
			   byte[] byteArr = new byte[1024];
			   // Writes straight to the final path in 1024-byte chunks; a failed download deletes it.
			   while((b = in.read(byteArr)) != -1) {
			           bos.write(byteArr, 0, b);
			           bos.flush();
			   }
			} catch(Exception e) {
				e.printStackTrace();
				new File(getLocalPath(url)).delete();
			} finally {
				try {
					if(in != null) {
						in.close();
					}
					if(bos != null) {
						bos.close();
					}
					
					if(urlConnection != null) {
						urlConnection.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}
		
		/**
		 * 获取本地存储路径
		 * @param url
		 * @return
		 */
		private String getLocalPath(String url) {
			// The whole url names the file, so images of the same name in other folders stay
			// apart. appPath is joined without a separator, so it must end with one.
			String fileName = url.replace('/', '_');
			String appPath = SincerityBuyApplication.getAppDirectory();
			File file = new File(appPath);
			// Creates the storage directory on demand, before any file is written there.
			if(!file.exists()) {
				file.mkdirs();
			}
			
			return appPath + fileName;
		}
    }

}

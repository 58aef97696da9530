/*
 * Sends one HTTP POST to url + path on whatever thread runs it, and reports the outcome to a
 * Handler. A non-empty jsonArray becomes a single UTF-8 form field. A 200 response posts its body
 * as a String, using what = messageWhat or 200 when that is 0. Every failure posts what 500: known
 * error statuses carry a string looked up through the static appContext, and thrown exceptions
 * carry a fixed text. cancel can shut the client down from another thread while run is in
 * progress.
 */
package com.meltezo.sinceritybuy.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.meltezo.sinceritybuy.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpRequestTask implements Runnable {
	
	private static final String TAG=HttpRequestTask.class.getSimpleName();

	private static final boolean debug = true;
	
	/**
	 * Shared by all tasks and used only to look up error strings. If setAppContext was never
	 * called, a non-200 response makes that lookup throw, and the catch branch reports the fixed
	 * connection-error text instead.
	 */
	private static Context appContext;

	private Handler handler; //用于传递请求结果
	
	private String path = null; //请求的相对路径
	
	private String url = null; //请求的完整url

	private String jsonArray = null;

	private HttpClient httpClient = null;

	private String responseBody = null; //响应

	private HttpPost httpPost = null;

	private HttpResponse httpResponse = null;

	/**
	 * Zero means success is posted with what 200. Any other value replaces that code on success
	 * only; failures always use 500.
	 */
	private int messageWhat = 0; 
	
	public static void setAppContext(Context context){
		appContext=context;
	}
	
	
	/**
	 * 请求携带数据，返回统一为String类型
	 */
	public HttpRequestTask(String url, String path, String jsonArray, Handler handler) {
		this.url = url;
		this.jsonArray = jsonArray;
		this.handler = handler;
		this.path = path;
	}

	/**
	 * 请求携带数据，返回统一为String类型
	 */
	public HttpRequestTask(String url, String path, String jsonArray, Handler handler, int messageWhat) {
		this.url = url;
		this.jsonArray = jsonArray;
		this.handler = handler;
		this.path = path;
		this.messageWhat = messageWhat;
	}
	

	@Override
	public void run() {
		// Sets a 10000 ms connect timeout and a 15000 ms socket read timeout. A fresh client is
		// built on every run, so each task owns its own connection manager.
		BasicHttpParams httpConnectionParams = new BasicHttpParams();
		{//设置连接超时和读取超时
			HttpConnectionParams.setConnectionTimeout(httpConnectionParams, 10000);
			HttpConnectionParams.setSoTimeout(httpConnectionParams, 15000);
		}
		httpClient = new DefaultHttpClient(httpConnectionParams);
		try {
			httpPost = new HttpPost(url + path);
			// 1.处理请求数据
			if (!TextUtils.isEmpty(jsonArray)) {
				if (debug)
					Log.d("response_result", jsonArray);
				List <NameValuePair> params = new ArrayList <NameValuePair>();  
				params.add(new BasicNameValuePair("JsonArray", jsonArray)); //同一个属性名 
				httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			}
			// 2.发送请求
			httpResponse = httpClient.execute(httpPost);
			// Only these statuses get a specific message. For example, a 302 or 401 falls to
			// default and yields error_unknow, and every non-200 case posts what 500.
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK: // 200
				responseBody = EntityUtils.toString(httpResponse.getEntity());
				if (debug)
					Log.d("response_result", responseBody);
				if (messageWhat != 0) {
					Message msg = Message.obtain();
					msg.what = messageWhat;
					msg.obj = responseBody;
					handler.sendMessage(msg);
				} else
					handler.sendMessage(handler.obtainMessage(
							200, responseBody));
				break;
			case HttpStatus.SC_BAD_REQUEST: // 错误的请求400
				if(debug)
					Log.d(TAG, "错误的请求！");
				handler.sendMessage(handler.obtainMessage(500,
						appContext.getResources().getString(R.string.error_request)));
				break;
			case HttpStatus.SC_NOT_FOUND: // 404找不到网页
				if(debug)
					Log.d(TAG, "请求的网页不存在！");
				handler.sendMessage(handler.obtainMessage(500,
						appContext.getResources().getString(R.string.error_html_not_exist)));
				break;
			case HttpStatus.SC_REQUEST_TIMEOUT: // 408请求地址超时408
				if(debug)
					Log.d(TAG, "请求超时！");
				handler.sendMessage(handler.obtainMessage(500,
						appContext.getResources().getString(R.string.error_request_timeout)));
				break;
			case HttpStatus.SC_INTERNAL_SERVER_ERROR: // 500
				if(debug)
					Log.d(TAG, "服务器内部错误！");
				handler.sendMessage(handler.obtainMessage(500,
						appContext.getResources().getString(R.string.error_server_error)));
				break;
			case HttpStatus.SC_SERVICE_UNAVAILABLE: // 503
				if(debug)
					Log.d(TAG, "服务暂时不可用！");
				handler.sendMessage(handler.obtainMessage(500,
						appContext.getResources().getString(R.string.error_server_unuseful)));
				break;
			default:// 其他错误
				handler.sendMessage(handler.obtainMessage(500,
						appContext.getResources().getString(R.string.error_unknow)));
				break;
			}
			// The same cleanup is repeated in the catch branch because there is no finally block.
			// Shutting down the connection manager releases its connections.
			httpPost = null;
			httpResponse = null;
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
		} catch (Exception e) {
			httpPost = null;
			httpResponse = null;
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
			// Any thrown exception reaches the handler as what 500 with this fixed text. This
			// includes a timeout or a failed resource lookup.
			handler.sendMessage(handler.obtainMessage(500, "连接错误"));
		}
	}

	/**
	 * Shuts down the connection manager of a run still in progress without clearing the field.
	 * Once run has finished, httpClient is null and this does nothing.
	 */
	public void cancel() {
		// run may clear the field meanwhile, so it is read once
		HttpClient client = httpClient;
		if (client != null){
			httpPost = null;
			httpResponse = null;
			client.getConnectionManager().shutdown();
		}
	}
}

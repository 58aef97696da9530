/*
 * Shares one ShareContentModel to three channels; shareToAll runs the Weixin, Circle and Sina
 * builders in that order. Each builder creates that channel's content object, passes it the
 * model's content, title and targetUrl plus a UMImage made from the context and imageUrl, then
 * hands the object to socialService. The model is held by reference and read at each call, so
 * changes to it show up in the next share.
 */
package com.meltezo.sinceritybuy.util;

import android.content.Context;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.meltezo.sinceritybuy.model.ShareContentModel;

public class ShareHelper {
	
	private UMSocialService socialService;
	private Context         context;
	private ShareContentModel shareModel;
	
	public ShareHelper(UMSocialService socialService, Context context, ShareContentModel shareModel) {
		this.socialService = socialService;
		this.context = context;
		this.shareModel = shareModel;
	}
	
	/**
	 * Each channel is sent whatever the result of the one before.
	 */
	public void shareToAll() {
		shareWeixin();
		shareCircle();
		shareSina();
	}
	
	private void shareWeixin() {
		 WeiXinShareContent weixinContent = new WeiXinShareContent();
		 weixinContent.d(shareModel.content);
		 weixinContent.a(shareModel.title);
		 weixinContent.b(shareModel.targetUrl);
		 weixinContent.a(new UMImage(context, shareModel.imageUrl));
	
		 socialService.a(weixinContent);
	}
	
	private void shareCircle() {
		CircleShareContent circleContent = new CircleShareContent();
		circleContent.d(shareModel.content);
		circleContent.a(shareModel.title);
		circleContent.a(new UMImage(context, shareModel.imageUrl));
		circleContent.b(shareModel.targetUrl);
		socialService.a(circleContent);
	}
	
	private void shareSina() {
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.d(shareModel.content);
		sinaContent.b(shareModel.targetUrl);
		sinaContent.a(shareModel.title);
		sinaContent.a(new UMImage(context, shareModel.imageUrl));
		socialService.a(sinaContent);
	}
}

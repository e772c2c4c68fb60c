/*
 * Callback receiving the additional-info result bean, which PublicServer then posts.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.AdditionalInfoBean;

public interface AdditionalInfoListener {

	void CallBack(AdditionalInfoBean bean);
}

/*
 * Callback handing back one device bean, which PublicServer posts under the command's type.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.BaseBean;

public interface OnBaseListener {

	void onBase(BaseBean bean);
}

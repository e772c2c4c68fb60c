/*
 * Lists the saved accounts of the login page that hosts the RecyclerView. On attach it finds that
 * activity, and every count and bind reads the list matching its current mode. Tapping a row
 * reports the account for selection, and the delete text reports the account with its current
 * position. If no login activity is found, the list is empty.
 */
package com.prirolia.ui.activity.login.adapter

import android.content.ContextWrapper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prirolia.happ.R
import com.prirolia.sdk.bean.UserBean
import com.prirolia.ui.activity.login.BaseLoginActivity

/**
 * 已保存账号列表；数据是所在登录页当前模式的账号列表，在绑定时读取
 */
class LoginAdapter : RecyclerView.Adapter<LoginAdapter.Holder>() {

    /**
     * Null until attached, or when no BaseLoginActivity is found in the context chain.
     */
    private var activity: BaseLoginActivity? = null
    private var listener: onItemListener? = null

    fun setOnItemListener(l: onItemListener) {
        listener = l
    }

    // The activity swaps its list objects, so the list is looked up on every use
    private fun datas(): List<UserBean> {
        val a = activity ?: return emptyList()
        // Mode 1 selects tenantList, and any other mode selects userList.
        return if (a.currentLoginModel != 1) a.userList else a.tenantList
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        var c = recyclerView.context
        // Unwraps ContextWrapper layers, such as a themed wrapper, until a BaseLoginActivity or a
        // context that is not a wrapper is reached.
        while (c !is BaseLoginActivity && c is ContextWrapper) c = c.baseContext
        activity = c as? BaseLoginActivity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_login_user, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas()[position]
        holder.txt_username.text = bean.username
        holder.itemView.setOnClickListener { listener?.onSelector(bean) }
        // adapterPosition is read at click time, so it reflects rows moved since binding.
        holder.txt_delete.setOnClickListener { listener?.onDelete(bean, holder.adapterPosition) }
    }

    override fun getItemCount() = datas().size

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txt_username: TextView = itemView.findViewById(R.id.txt_username)
        val txt_delete: TextView = itemView.findViewById(R.id.txt_delete)
    }

    interface onItemListener {
        fun onDelete(userbean: UserBean, position: Int)

        fun onSelector(userbean: UserBean)
    }
}

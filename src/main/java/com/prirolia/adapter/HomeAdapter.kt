/*
 * Feeds a recycling pager with one page per room, where a room whose id is "add" is shown as a
 * create-room page instead of a normal room. The public setDatas copies in the rooms, a bitmap
 * list matched to the rooms by position and a fallback image resource, then refreshes the pager.
 * getView reuses a cached Holder and rebinds every view on each call. Clicks are passed on through
 * three optional listeners. An edit click may first show a main-account verification dialog and
 * call the edit listener only once that dialog reports back.
 */
package com.prirolia.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.ConfigPlatfrom
import com.prirolia.happ.R
import com.prirolia.interfaces.CallBackListener_roombean_position
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.dialog.DialogWithMainAccountVerification
import com.prirolia.utils.OverLayerVerificationCode
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.view.pagerAdapter.RecyclingPagerAdapter

class HomeAdapter(private var context: Context) : RecyclingPagerAdapter() {

    /**
     * Rooms in page order; index i here pairs with index i in pics.
     */
    private var datas: MutableList<RoomBean> = mutableListOf()

    private var pics: MutableList<Bitmap?> = mutableListOf()

    /**
     * Fallback image for a room that has no bitmap; stays -1 until the public setDatas supplies
     * one.
     */
    private var defaultRoomResId: Int = -1

    /**
     * Copies the entries so the adapter keeps its own list, unaffected by later changes to the
     * caller's list.
     */
    private fun setDatas(value: MutableList<RoomBean>) {
        datas.clear()
        datas.addAll(value)
    }

    private fun setPics(pic: MutableList<Bitmap?>) {
        pics.clear()
        pics.addAll(pic)
    }

    override fun getCount(): Int {
        return datas.size
    }

    /**
     * Reuses convertView when the pager hands one back; its tag then holds the Holder created when
     * it was first inflated, so findViewById runs only once per view.
     */
    override fun getView(position: Int, convertView: View?, container: ViewGroup?): View? {
        var v: View? = convertView
        val holder: Holder

        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_main, container, false)
            holder = Holder(v)
            v.tag = holder
        } else {
            holder = v.tag as Holder
        }

        val roomBean = datas[position]

        // The "add" entry is the placeholder page for creating a new room
        if (roomBean.id == "add") {
            // Because views are recycled, this branch resets everything a room page may have set:
            // the name text, the add and edit buttons, and their click listeners.
            holder.txt_room_name.text = ""
            holder.img_add.visibility = View.GONE
            holder.img_edit.visibility = View.GONE
            holder.img_add.setOnClickListener(null)
            holder.img_edit.setOnClickListener(null)

            holder.img_pic.setImageResource(R.drawable.ic_add_room)

            holder.img_pic.setOnClickListener {
                if (addRoomListener != null) {
                    addRoomListener!!.callBack(it, roomBean, position)
                }
            }
        } else {
            holder.txt_room_name.text = roomBean.roomName
            holder.img_add.visibility = View.VISIBLE
            holder.img_edit.visibility = View.VISIBLE

            // Picks the room's bitmap by position, falling back to defaultRoomResId when pics is
            // empty, shorter than datas, or holds null at that index; e.g. with three rooms and
            // two pics, position 2 shows the default.
            if (pics.size == 0) {
                holder.img_pic.setImageResource(defaultRoomResId)
            } else {
                if (position > pics.size-1) {
                    holder.img_pic.setImageResource(defaultRoomResId)
                } else {
                    if (pics[position] == null) {
                        holder.img_pic.setImageResource(defaultRoomResId)
                    } else {
                        holder.img_pic.setImageBitmap(pics[position])
                    }
                }
            }

            // Clears a create-room click handler left over if this view last showed the "add"
            // page.
            holder.img_pic.setOnClickListener(null)

            holder.img_add.setOnClickListener {
                if (addListener != null) {
                    addListener!!.callBack(it, roomBean, position)
                }
            }

            holder.img_edit.setOnClickListener {
                // Editing is gated only when the logged-in user name appears in the
                // verification-code account list and both platform values match.
                var accounts = OverLayerVerificationCode.getVerificationCodeAccount()

                var matchingAccounts = accounts.filter {
                    it == Tool_SharePreference.getUserName()
                }

                // On this platform, listed accounts must pass main-account verification before editing
                if (matchingAccounts.isNotEmpty() && ConfigPlatfrom.suffix == "20000" && ConfigPlatfrom.host == "203.0.113.1") {
                    // In this case the edit listener runs only from the dialog's callback, which
                    // also dismisses the dialog; if the callback never fires, no edit happens.
                    var dialog = DialogWithMainAccountVerification(context)
                    dialog.show()

                    dialog.setListener(object : DialogWithMainAccountVerification.CallbackListener{
                        override fun onCallback() {
                            if (editListener != null) {
                                // Here it is still the clicked edit view from the outer click
                                // lambda, not an account from the filter above.
                                editListener!!.callBack(it, roomBean, position)
                            }

                            dialog.dismiss()
                        }
                    })
                } else {
                    if (editListener != null) {
                        editListener!!.callBack(it, roomBean, position)
                    }
                }
            }
        }

        return v
    }

    /**
     * All three listeners are null until their setters run; a click with no listener set is
     * ignored.
     */
    private var addListener: CallBackListener_roombean_position? = null
    private var editListener: CallBackListener_roombean_position? = null
    private var addRoomListener: CallBackListener_roombean_position? = null

    fun setOnAddListener(li: CallBackListener_roombean_position) {
        this.addListener = li
    }

    fun setOnEditListener(li: CallBackListener_roombean_position) {
        this.editListener = li
    }

    fun setOnAddRoomListener(li: CallBackListener_roombean_position) {
        this.addRoomListener = li
    }

    /**
     * Sets rooms, pictures and the fallback together before notifyDataSetChanged, so the pager
     * rebuilds its pages from one consistent set; the lock is taken on the pics argument that was
     * passed in.
     */
    fun setDatas(datas: MutableList<RoomBean>, pics: MutableList<Bitmap?>, defaultRoomResId: Int) {
        synchronized(pics) {
            setDatas(datas)

            setPics(pics)

            this.defaultRoomResId = defaultRoomResId

            this.notifyDataSetChanged()
        }
    }

    /**
     * Caches the item_main views for one page and is stored as that view's tag.
     */
    inner class Holder(itemView: View) {
        var img_pic: ImageView = itemView.findViewById(R.id.img_pic)
        var img_edit: ImageView = itemView.findViewById(R.id.img_edit)
        var img_add: ImageView = itemView.findViewById(R.id.img_add)
        var txt_room_name: TextView = itemView.findViewById(R.id.txt_room_name)
    }
}

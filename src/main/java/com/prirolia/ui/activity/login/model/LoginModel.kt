package com.prirolia.ui.activity.login.model

import com.prirolia.BaseDeviceModel
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.bean.UserBean
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.Tool_SharePreference

/**
 * The login steps. The screen hands each server answer on: login (3) stores the session, then
 * the room list (105/106), the device list (5) and the scene list (53) are fetched and stored;
 * the account's additional info (103) keeps its e-mail.
 */
class LoginModel : BaseDeviceModel() {

    // 0 owner, 1 tenant: set by the login that was sent
    private var mode = 0

    fun loginFront(username: String, password: String, suffix: String) {
        mode = 0
        PublicCmd.getInstance().login(username, password, suffix)
    }

    fun loginTenantFront(username: String, password: String, suffix: String) {
        mode = 1
        PublicCmd.getInstance().loginTenant(username, password, suffix)
    }

    fun loginResult(host: String, port: Int, username: String, password: String, suffix: String, remember: Boolean, fileName: String, user: UserBean) {
        Tool_SharePreference.setHost(host)
        Tool_SharePreference.setPort(port)
        Tool_SharePreference.setUserName(username)
        if (mode == 0) Tool_SharePreference.setPassWord(password) else Tool_SharePreference.setTenantPassWord(password)
        Tool_SharePreference.setSuffix(suffix)
        Tool_SharePreference.setRemember(remember)
        Tool_SharePreference.setLogin(true)
        Tool_SharePreference.setMode(mode)
        Tool_SharePreference.setCataLogName(fileName)
        // The account list keeps the password only when it is remembered; the other one stays.
        val pwd = if (remember) password else ""
        PriroliaDBOperation.getInstance().saveUser(user.username ?: username, if (mode == 0) pwd else null, if (mode == 1) pwd else null, suffix)
        PublicCmd.getInstance().getRoomList()
    }

    /**
     * hasRooms: the list is stored and the devices are fetched; addDefault: the user has no room
     * yet, so defaultRoomName is created first (its answer comes to addRoomResult).
     */
    fun roomListResult(list: MutableList<RoomBean>, hasRooms: Boolean, addDefault: Boolean, defaultRoomName: String) {
        PriroliaDBOperation.getInstance().saveRoomList(Tool_SharePreference.getUserName(), Tool_SharePreference.getSuffix(), list)
        if (hasRooms) PublicCmd.getInstance().getDeviceList()
        if (addDefault) PublicCmd.getInstance().addRoom(defaultRoomName, 0)
    }

    fun addRoomResult(room: RoomBean) {
        PriroliaDBOperation.getInstance().saveRoom(Tool_SharePreference.getUserName(), Tool_SharePreference.getSuffix(), room)
        PublicCmd.getInstance().getDeviceList()
    }

    fun deviceListResult(list: MutableList<BaseBean>) {
        PriroliaDBOperation.getInstance().saveBaseList(Tool_SharePreference.getUserName(), list)
        PublicCmd.getInstance().getSceneList()
    }

    fun additionalInfoResult(info: AdditionalInfoBean) {
        Tool_SharePreference.setEmail(info.map["email"])
    }

    fun sceneListResult(list: ArrayList<SceneBean>) {
        PriroliaDBOperation.getInstance().saveSceneList(Tool_SharePreference.getUserName(), Tool_SharePreference.getSuffix(), list)
    }
}

/*
 * Keeps one socket connection to the cloud server and turns each incoming command into an EventBus
 * post. connect() closes any earlier connection, then on a new thread opens the socket, builds
 * object streams, gives the output stream to PublicConnectServer and posts event 1. The thread
 * then reads commands until a read fails. dispatch() routes four result commands to their handler
 * classes and converts the rest in convert(), posting each under its unsigned command byte. The
 * socket field is shared state guarded by the instance lock, and close() uses it to tell a
 * deliberate exit from a dropped connection.
 */
package com.prirolia.sdk.interf;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.*;
import com.prirolia.protocol.object.Timer;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.AdditionalInfoBean;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.NormalBean;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.bean.TimerBean;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.dispose.CMD0DAddMasterDeviceResult;
import com.prirolia.sdk.dispose.CMD0FAdd24GDeviceResult;
import com.prirolia.sdk.dispose.CMD11DeleteDeviceResult;
import com.prirolia.sdk.dispose.CMD67EditAdditionalInfoResult;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.listener.AdditionalInfoListener;
import com.prirolia.sdk.listener.OnBaseListener;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

/**
 * The connection to the cloud server. Every command it sends is posted on EventBus as a
 * ResultEvent whose type is the unsigned command byte and whose obj is the converted result.
 */
public class PublicServer {

    /** Posted as a 255 error when the server cannot be reached or the connection drops. */
    public static final int ERROR_CONNECT = 0;

    private static final PublicServer instance = new PublicServer();

    /**
     * This holds the live socket, or null when there is none. A reader thread whose socket no
     * longer equals this field knows its connection was replaced or exited.
     */
    private Socket socket;

    public static PublicServer getInstance() {
        return instance;
    }

    /**
     * Opens a new connection on a thread of its own (closing any earlier one) and posts event 1
     * once it is up.
     */
    public synchronized void connect(final String host, final int port, String key) {
        // Closing first makes the old reader's readObject fail. That reader then finds its socket
        // is no longer current and posts no error.
        exit();
        final Socket s = new Socket();
        // The socket is stored before the thread starts, so exit() or a later connect() can also
        // close a socket that is still connecting.
        socket = s;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The connect timeout is ten seconds. A timeout or refusal lands in the catch
                    // and posts 255 with ERROR_CONNECT.
                    s.connect(new InetSocketAddress(host, port), 10000);
                    // The output stream is created and flushed before the input stream because
                    // ObjectInputStream's constructor blocks until it reads the peer's stream
                    // header. If both sides opened input first, each would wait on the other.
                    ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
                    out.flush();
                    ObjectInputStream in = new ObjectInputStream(s.getInputStream());
                    // Sends work only from this point; before it, PublicConnectServer drops them.
                    PublicConnectServer.getInstance().setOutput(out);
                    // Event 1 tells the app the connection is ready.
                    post(1, null);
                    while (true) dispatch((ServerCommand) in.readObject());
                } catch (Exception e) {
                    // This catch ends the reader thread. It is reached by a connect failure, a
                    // stream or read error, a received object that is not a ServerCommand, or an
                    // exception while dispatching.
                    Tool_Log4Trace.showError("server connection: " + e);
                    // A connection closed by exit() reports nothing.
                    if (close(s)) post(255, ERROR_CONNECT);
                }
            }
        }, "PublicServer").start();
    }

    /**
     * Closes the connection.
     */
    public synchronized void exit() {
        // Going through close() clears the field before the reader sees its failure, so that
        // failure stays silent.
        if (socket != null) close(socket);
    }

    /** Returns false when s was already closed. */
    private synchronized boolean close(Socket s) {
        // The identity check means only the first close of a connection does the cleanup and
        // returns true. A reader whose socket was replaced or already closed gets false.
        if (s != socket) return false;
        socket = null;
        // Clearing the output makes later sends be dropped rather than written to a dead stream.
        PublicConnectServer.getInstance().setOutput(null);
        try {
            s.close();
        } catch (IOException ignored) {
        }
        return true;
    }

    private void dispatch(ServerCommand cmd) {
        // Command bytes are signed in Java. Masking gives 0-255, so an 0xFF error command arrives
        // as type 255.
        final int type = cmd.CMDByte & 0xFF;
        // This one listener is shared by three of the handlers and posts their bean under this
        // command's type.
        OnBaseListener onBase = new OnBaseListener() {
            @Override
            public void onBase(BaseBean bean) {
                post(type, bean);
            }
        };
        // The add-gateway, add-device and delete-device results and the additional-info edit go to
        // their own handler classes. Every other command is converted in convert().
        if (cmd instanceof CMD0D_ServerAddMasterDeviceResult) new CMD0DAddMasterDeviceResult().Result(cmd, onBase);
        else if (cmd instanceof CMD0F_ServerAddSlaveDeviceResult) new CMD0FAdd24GDeviceResult().Result(cmd, onBase);
        else if (cmd instanceof CMD11_ServerDelDeviceResult) new CMD11DeleteDeviceResult().Result(cmd, onBase);
        else if (cmd instanceof CMD67_ServerEditAdditionalInfo) new CMD67EditAdditionalInfoResult().Result(cmd, new AdditionalInfoListener() {
            @Override
            public void CallBack(AdditionalInfoBean bean) {
                post(type, bean);
            }
        });
        else post(type, convert(cmd));
    }

    /**
     * Maps server commands to app objects. A command with no case here is posted as the raw
     * command object.
     */
    private Object convert(ServerCommand cmd) {
        if (cmd instanceof CMD03_ServerLoginResult) {
            CMD03_ServerLoginResult c = (CMD03_ServerLoginResult) cmd;
            UserBean user = new UserBean();
            user.setUsername(c.username);
            return user;
        }
        // Device lists and single status updates become BaseBeans through PublicDeviceConvert.
        if (cmd instanceof CMD05_ServerDeviceList) return beans(((CMD05_ServerDeviceList) cmd).devices);
        if (cmd instanceof CMD09_ServerDeviceStatus) return bean(((CMD09_ServerDeviceStatus) cmd).device);
        if (cmd instanceof CMD35_ServerSceneList) {
            ArrayList<SceneBean> list = new ArrayList<>();
            // Each scene entry is an array holding the id, then the name.
            for (String[] s : ((CMD35_ServerSceneList) cmd).scenes) {
                SceneBean scene = new SceneBean();
                scene.setId(s[0]);
                scene.setName(s[1]);
                list.add(scene);
            }
            return list;
        }
        if (cmd instanceof CMD3B_ServerSceneDevices) return beans(((CMD3B_ServerSceneDevices) cmd).devices);
        if (cmd instanceof CMD41_ServerTimerList) {
            ArrayList<TimerBean> list = new ArrayList<>();
            for (Timer t : ((CMD41_ServerTimerList) cmd).timers) {
                TimerBean timer = new TimerBean();
                timer.setId(t.getId());
                timer.setHour(t.getHour());
                timer.setMinute(t.getMinute());
                timer.setWeek(t.getWeek());
                timer.setOn(t.isOn());
                timer.setTemp(t.getTemp());
                list.add(timer);
            }
            return list;
        }
        if (cmd instanceof CMD5F_ServerCommonList) {
            ArrayList<NormalBean> list = new ArrayList<>();
            // Common-list devices are wrapped as NormalBeans keyed by their sn.
            for (BaseBean b : beans(((CMD5F_ServerCommonList) cmd).devices)) {
                NormalBean normal = new NormalBean();
                normal.setSn(b.getSn());
                normal.setBean(b);
                list.add(normal);
            }
            return list;
        }
        if (cmd instanceof CMD69_ServerRoomList) {
            ArrayList<RoomBean> list = new ArrayList<>();
            // Each room entry holds the id, the name and a resource index as decimal text. A
            // non-numeric index makes parseInt throw NumberFormatException.
            for (String[] r : ((CMD69_ServerRoomList) cmd).rooms) {
                RoomBean room = new RoomBean();
                room.setId(r[0]);
                room.setRoomName(r[1]);
                room.setResId(Integer.parseInt(r[2]));
                list.add(room);
            }
            // 0x69 is the list; 0x6A and 0x6B carry one room
            return cmd.CMDByte == 0x69 ? list : list.get(0);
        }
        // Text and error commands post only their payload: the text string, or, under type 255,
        // the error code.
        if (cmd instanceof CMD7F_ServerText) return ((CMD7F_ServerText) cmd).text;
        if (cmd instanceof CMDFF_ServerError) return ((CMDFF_ServerError) cmd).code;
        return cmd;
    }

    private static BaseBean bean(Device device) {
        return PublicDeviceConvert.getInstance().convertBean(device);
    }

    /**
     * Beans keep the order of the given devices, and an empty list gives an empty list.
     */
    private static ArrayList<BaseBean> beans(ArrayList<Device> devices) {
        ArrayList<BaseBean> list = new ArrayList<>();
        for (Device d : devices) list.add(bean(d));
        return list;
    }

    /**
     * EventBus.getDefault().post delivers on the calling thread, here the reader thread, unless a
     * subscriber asks for another thread mode.
     */
    private static void post(int type, Object obj) {
        EventBus.getDefault().post(new ResultEvent(type, obj));
    }
}

/*
 * Stand-in for the cloud server (which commands the gateways and devices and is not rebuilt here).
 * It speaks the app's protocol (one ServerCommand object per message over TCP) on a loopback port,
 * keeps everything in memory and is seeded from a data file (format: stubs/standin-data.txt).
 * Verification codes it "sends" by SMS or e-mail are printed on its console.
 */
package com.prirolia.standin;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.client.*;
import com.prirolia.protocol.cmd.server.*;
import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.Timer;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;

import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

/**
 * Loads users, rooms, devices, scenes and common lists from the data file's pipe-separated lines,
 * then serves each client connection on its own thread. Each command read is passed to handle
 * under the server's lock, which appends zero or more answers; these are written in order, with
 * the stream reset after each so that changed objects are sent afresh. A one-element array per
 * connection holds the logged-in user. Login, gateway-online, registration, code and
 * password-reset commands work without a login; any other answers error 7. Device commands check
 * the owners map, where "-" marks an unadded device. getPort needs start first.
 */
public class StandInServer {

    static class User {
        String name, pwd, tenantPwd, email;
        final List<String> common = new ArrayList<>();
    }

    /** {user, id, name, resIndex} */
    private final List<String[]> rooms = new ArrayList<>();
    /** {user, id, name, actions}; actions as in the data file */
    private final List<String[]> scenes = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    /** every device the cloud knows, by sn; owner "-" = not added by anyone yet */
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, String> owners = new HashMap<>();
    /** each device's timers, by sn */
    private final Map<String, List<Timer>> timers = new HashMap<>();
    /** last code sent to each user / phone */
    private final Map<String, String> codes = new HashMap<>();
    private int nextId = 1000;
    private ServerSocket serverSocket;

    public StandInServer(File dataFile) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "user":
                    User u = new User();
                    u.name = f[1];
                    u.pwd = f[2];
                    u.tenantPwd = f[3];
                    u.email = f[4];
                    users.put(u.name, u);
                    break;
                case "room":
                    rooms.add(new String[]{f[1], f[2], f[3], f[4]});
                    break;
                case "device":
                    Device d = new Device();
                    d.setId(f[2]);
                    d.setType(Integer.parseInt(f[3]));
                    d.setSubtype(Integer.parseInt(f[4]));
                    d.setName(f[5]);
                    d.setOnline("1".equals(f[7]));
                    owners.put(f[2], f[1]);
                    devices.put(f[2], d);
                    place(d, f[1], f[6]);
                    apply(d, f[8]);
                    break;
                case "scene":
                    scenes.add(new String[]{f[1], f[2], f[3], f[4]});
                    break;
                case "common":
                    users.get(f[1]).common.add(f[2]);
                    break;
            }
        }
        r.close();
    }

    /** Opens the loopback port (0 = a free one) and serves each client on a thread of its own. */
    public void start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket s = serverSocket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        }).start();
                    }
                } catch (IOException e) {
                    // stopped
                }
            }
        }, "StandInServer");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    /** Usage: StandInServer <dataFile> [port] */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args[0]));
        server.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Stand-in cloud server on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    private void serve(Socket s) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
            out.flush();
            ObjectInputStream in = new ObjectInputStream(s.getInputStream());
            String[] session = {null};
            while (true) {
                ServerCommand cmd = (ServerCommand) in.readObject();
                List<ServerCommand> answers = new ArrayList<>();
                synchronized (this) {
                    handle(cmd, session, answers);
                }
                for (ServerCommand a : answers) {
                    out.writeObject(a);
                    out.flush();
                    out.reset();
                }
            }
        } catch (Exception e) {
            // client gone
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** session[0] is the logged-in user name. */
    private void handle(ServerCommand cmd, String[] session, List<ServerCommand> out) {
        User user = session[0] == null ? null : users.get(session[0]);
        if (cmd instanceof CMD02_Login) {
            CMD02_Login c = (CMD02_Login) cmd;
            User u = users.get(c.user);
            String pwd = u == null ? null : cmd instanceof CMD0A_LoginTenant ? u.tenantPwd : u.pwd;
            if (u == null) error(out, 623);
            else if (pwd.isEmpty() || !pwd.equals(c.pwd)) error(out, 109);
            else {
                session[0] = u.name;
                out.add(new CMD03_ServerLoginResult(u.name));
                out.add(info(u));
            }
            return;
        }
        if (cmd instanceof GatewayStandIn.Online) {
            // a gateway stand-in online: known from now on, added by nobody yet
            String mac = ((GatewayStandIn.Online) cmd).mac;
            if (!devices.containsKey(mac)) {
                Device d = new Device();
                d.setId(mac);
                d.setType(9);
                d.setOnline(true);
                d.setIscenter(true);
                owners.put(mac, "-");
                devices.put(mac, d);
            }
            out.add(cmd);
            return;
        }
        if (cmd instanceof CMD48_RegisterWithMethod) {
            String phone = ((CMD48_RegisterWithMethod) cmd).phone;
            if (users.containsKey(phone)) error(out, 621);
            else out.add(sendCode(phone, "SMS to " + phone));
            return;
        }
        if (cmd instanceof CMD4C_CheckEmailOrPhone) {
            CMD4C_CheckEmailOrPhone c = (CMD4C_CheckEmailOrPhone) cmd;
            User u = findUser(c.phone);
            if (u == null) error(out, 623);
            else out.add(sendCode(u.name, "email".equals(c.method) ? "E-mail to " + u.email : "SMS to " + u.name));
            return;
        }
        if (cmd instanceof CMD73_Register) {
            CMD73_Register c = (CMD73_Register) cmd;
            // an e-mail registration carries the e-mail in place of a code
            boolean byEmail = c.code.contains("@");
            if (users.containsKey(c.user)) error(out, 621);
            else if (!byEmail && !c.code.equals(codes.get(c.user))) error(out, 601);
            else {
                User u = new User();
                u.name = c.user;
                u.pwd = c.pwd;
                u.tenantPwd = "";
                u.email = byEmail ? c.code : "";
                users.put(u.name, u);
                codes.remove(c.user);
                out.add(new CMD7F_ServerText(0x7B, u.name));
            }
            return;
        }
        if (cmd instanceof CMD74_ResetPassword) {
            CMD74_ResetPassword c = (CMD74_ResetPassword) cmd;
            User u = users.get(c.user);
            if (u == null) error(out, 623);
            else if (!c.code.equals(codes.get(c.user))) error(out, 601);
            else {
                u.pwd = c.pwd;
                codes.remove(c.user);
                out.add(new CMD7F_ServerText(0x7C, u.name));
            }
            return;
        }
        if (user == null) {
            // everything else needs a login
            error(out, 7);
            return;
        }
        if (cmd instanceof CMD75_ModifyPassword) {
            CMD75_ModifyPassword c = (CMD75_ModifyPassword) cmd;
            if (!user.pwd.equals(c.oldPwd)) error(out, 109);
            else {
                user.pwd = c.newPwd;
                out.add(new CMD7F_ServerText(0x7D, null));
            }
        } else if (cmd instanceof CMD76_ModifyInfo) {
            user.email = ((CMD76_ModifyInfo) cmd).email;
            out.add(new CMD7F_ServerText(0x7E, null));
            out.add(info(user));
        } else if (cmd instanceof CMD68_GetRoomList) {
            out.add(new CMD69_ServerRoomList(0x69, roomsOf(user.name)));
        } else if (cmd instanceof CMD70_AddRoom) {
            CMD70_AddRoom c = (CMD70_AddRoom) cmd;
            String[] room = {user.name, "r" + nextId++, c.name, String.valueOf(c.resIndex)};
            rooms.add(room);
            out.add(new CMD69_ServerRoomList(0x6A, list(Arrays.copyOfRange(room, 1, 4))));
        } else if (cmd instanceof CMD71_EditRoom) {
            CMD71_EditRoom c = (CMD71_EditRoom) cmd;
            String[] room = room(user.name, c.id);
            if (room == null) error(out, 108);
            else {
                room[2] = c.name;
                for (Device d : devicesOf(user.name)) if (c.id.equals(d.getGroupid())) d.setPlace(c.name);
                out.add(new CMD69_ServerRoomList(0x6B, list(Arrays.copyOfRange(room, 1, 4))));
            }
        } else if (cmd instanceof CMD72_DelRoom) {
            String id = ((CMD72_DelRoom) cmd).id;
            String[] room = room(user.name, id);
            boolean used = false;
            for (Device d : devicesOf(user.name)) used |= id.equals(d.getGroupid());
            if (room == null) error(out, 108);
            else if (used) error(out, 606);
            else {
                rooms.remove(room);
                out.add(new CMD7F_ServerText(0x6C, id));
            }
        } else if (cmd instanceof CMD04_GetDeviceList) {
            out.add(new CMD05_ServerDeviceList(devicesOf(user.name)));
        } else if (cmd instanceof CMD0C_AddMasterDevice) {
            CMD0C_AddMasterDevice c = (CMD0C_AddMasterDevice) cmd;
            Device d = null;
            for (Device x : devices.values()) if (x.getId().equalsIgnoreCase(c.mac)) d = x;
            if (d == null) error(out, 108);
            else if (!"-".equals(owners.get(d.getId()))) error(out, 110);
            else {
                owners.put(d.getId(), user.name);
                d.setName(c.name);
                d.setGroupid(c.roomId);
                d.setPlace(c.roomName);
                out.add(d.getType() == 9 || d.isIscenter() ? new CMD0D_ServerAddMasterDeviceResult(true, d) : new CMD0F_ServerAddSlaveDeviceResult(true, d));
            }
        } else if (cmd instanceof CMD08_ControlDevice) {
            Device c = ((CMD08_ControlDevice) cmd).device;
            Device d = own(user, c.getId(), out);
            if (d != null) {
                control(d, c);
                out.add(new CMD09_ServerDeviceStatus(0x09, d));
            }
        } else if (cmd instanceof CMD10_DelDevice) {
            String sn = ((CMD10_DelDevice) cmd).sn;
            Device d = own(user, sn, out);
            if (d != null) {
                owners.put(sn, "-");
                user.common.remove(sn);
                out.add(new CMD11_ServerDelDeviceResult(true, d));
            }
        } else if (cmd instanceof CMD12_ModifyDeviceName) {
            CMD12_ModifyDeviceName c = (CMD12_ModifyDeviceName) cmd;
            Device d = own(user, c.sn, out);
            if (d != null) {
                d.setName(c.name);
                out.add(new CMD09_ServerDeviceStatus(0x13, d));
            }
        } else if (cmd instanceof CMD24_MoveDevice) {
            CMD24_MoveDevice c = (CMD24_MoveDevice) cmd;
            Device d = own(user, c.sn, out);
            String[] room = room(user.name, c.roomId);
            if (d != null && room == null) error(out, 108);
            else if (d != null) {
                place(d, user.name, c.roomId);
                out.add(new CMD09_ServerDeviceStatus(0x25, d));
            }
        } else if (cmd instanceof CMD2C_AddCommon) {
            String sn = ((CMD2C_AddCommon) cmd).sn;
            if (user.common.contains(sn)) error(out, 620);
            else if (own(user, sn, out) != null) {
                user.common.add(sn);
                out.add(new CMD7F_ServerText(0x2D, sn));
            }
        } else if (cmd instanceof CMD2E_DelCommon) {
            String sn = ((CMD2E_DelCommon) cmd).sn;
            if (!user.common.remove(sn)) error(out, 107);
            else out.add(new CMD7F_ServerText(0x2F, sn));
        } else if (cmd instanceof CMD5E_GetCommonList) {
            out.add(common(user));
        } else if (cmd instanceof CMD60_SortCommon) {
            List<String> sns = ((CMD60_SortCommon) cmd).sns;
            if (new HashSet<>(sns).equals(new HashSet<>(user.common))) {
                user.common.clear();
                user.common.addAll(sns);
            }
            out.add(common(user));
        } else if (cmd instanceof CMD34_GetSceneList) {
            out.add(scenes(user.name));
        } else if (cmd instanceof CMD36_SortScene) {
            List<String> ids = ((CMD36_SortScene) cmd).ids;
            List<String[]> mine = new ArrayList<>();
            for (String id : ids) if (scene(user.name, id) != null) mine.add(scene(user.name, id));
            scenes.removeAll(mine);
            scenes.addAll(mine);
            out.add(scenes(user.name));
        } else if (cmd instanceof CMD3C_DelScene) {
            String id = ((CMD3C_DelScene) cmd).id;
            if (!scenes.remove(scene(user.name, id))) error(out, 606);
            else out.add(new CMD7F_ServerText(0x3D, id));
        } else if (cmd instanceof CMD38_SaveScene) {
            CMD38_SaveScene c = (CMD38_SaveScene) cmd;
            String[] scene = c.id == null ? new String[]{user.name, "s" + nextId++, "", ""} : scene(user.name, c.id);
            if (scene == null) error(out, 108);
            else {
                // each action becomes sn:key=value,...; it replaces the scene's earlier action for that device
                StringBuilder actions = new StringBuilder();
                Set<String> sns = new HashSet<>();
                for (Device d : c.actions) {
                    sns.add(d.getId());
                    d.getData().remove("controlType");
                    d.getData().remove("roomTemp");
                    actions.append(d.getId()).append(':');
                    for (Map.Entry<String, Object> e : d.getData().entrySet()) if (e.getValue() != null) actions.append(e.getKey()).append('=').append(e.getValue()).append(',');
                    actions.append(';');
                }
                for (String old : scene[3].split(";")) if (!old.isEmpty() && !sns.contains(old.split(":")[0])) actions.append(old).append(';');
                if (c.id == null) scenes.add(scene);
                scene[2] = c.name;
                scene[3] = actions.toString();
                out.add(scenes(user.name));
            }
        } else if (cmd instanceof CMD3A_GetSceneDevices) {
            String[] scene = scene(user.name, ((CMD3A_GetSceneDevices) cmd).id);
            if (scene == null) error(out, 108);
            else {
                // each of the user's devices the scene sets: its identity with the action as its state
                ArrayList<Device> list = new ArrayList<>();
                for (String action : scene[3].split(";")) {
                    String[] a = action.split(":", 2);
                    if (action.isEmpty() || !user.name.equals(owners.get(a[0]))) continue;
                    Device d = devices.get(a[0]), x = new Device();
                    x.setId(d.getId());
                    x.setType(d.getType());
                    x.setSubtype(d.getSubtype());
                    x.setName(d.getName());
                    apply(x, a[1]);
                    list.add(x);
                }
                out.add(new CMD3B_ServerSceneDevices(list));
            }
        } else if (cmd instanceof CMD40_GetTimerList) {
            String sn = ((CMD40_GetTimerList) cmd).sn;
            if (own(user, sn, out) != null) out.add(timerList(sn));
        } else if (cmd instanceof CMD42_SaveTimer) {
            CMD42_SaveTimer c = (CMD42_SaveTimer) cmd;
            if (own(user, c.sn, out) != null) {
                // a new timer (id null) gets an id; an edited one replaces the timer of its id
                List<Timer> list = timers(c.sn);
                Timer old = c.timer.getId() == null ? null : timer(list, c.timer.getId());
                if (c.timer.getId() != null && old == null) error(out, 108);
                else {
                    if (old == null) {
                        c.timer.setId("t" + nextId++);
                        list.add(c.timer);
                    } else list.set(list.indexOf(old), c.timer);
                    out.add(timerList(c.sn));
                }
            }
        } else if (cmd instanceof CMD44_DelTimer) {
            CMD44_DelTimer c = (CMD44_DelTimer) cmd;
            if (own(user, c.sn, out) != null) {
                if (!timers(c.sn).remove(timer(timers(c.sn), c.id))) error(out, 108);
                else out.add(timerList(c.sn));
            }
        } else if (cmd instanceof CMD3E_RunScene) {
            String[] scene = scene(user.name, ((CMD3E_RunScene) cmd).id);
            if (scene == null) error(out, 108);
            // actions: sn:key=value,key=value;sn:...
            else for (String action : scene[3].split(";")) {
                if (action.isEmpty()) continue;
                String[] a = action.split(":", 2);
                Device d = own(user, a[0], out);
                if (d == null) continue;
                apply(d, a[1]);
                out.add(new CMD09_ServerDeviceStatus(0x09, d));
            }
        }
    }

    private static void error(List<ServerCommand> out, int code) {
        out.add(new CMDFF_ServerError(code));
    }

    private static ArrayList<String[]> list(String[] row) {
        ArrayList<String[]> list = new ArrayList<>();
        list.add(row);
        return list;
    }

    private CMD67_ServerEditAdditionalInfo info(User u) {
        HashMap<String, String> map = new HashMap<>();
        map.put("email", u.email);
        return new CMD67_ServerEditAdditionalInfo(map);
    }

    private User findUser(String nameOrEmail) {
        for (User u : users.values()) if (u.name.equals(nameOrEmail) || u.email.equals(nameOrEmail)) return u;
        return null;
    }

    /** Prints the new code and answers its token (the code's MD5, so the app can check a typed code). */
    private ServerCommand sendCode(String key, String to) {
        String code = String.valueOf(100000 + new Random().nextInt(900000));
        codes.put(key, code);
        System.out.println(to + ": verification code " + code);
        return new CMD7F_ServerText(0x7F, md5(code));
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String[] room(String user, String id) {
        for (String[] r : rooms) if (r[0].equals(user) && r[1].equals(id)) return r;
        return null;
    }

    private ArrayList<String[]> roomsOf(String user) {
        ArrayList<String[]> list = new ArrayList<>();
        for (String[] r : rooms) if (r[0].equals(user)) list.add(Arrays.copyOfRange(r, 1, 4));
        return list;
    }

    private void place(Device d, String user, String roomId) {
        String[] room = room(user, roomId);
        d.setGroupid(roomId);
        d.setPlace(room == null ? "" : room[2]);
    }

    private ArrayList<Device> devicesOf(String user) {
        ArrayList<Device> list = new ArrayList<>();
        for (Device d : devices.values()) if (user.equals(owners.get(d.getId()))) list.add(d);
        return list;
    }

    /** The user's device, or null after answering 107. */
    private Device own(User user, String sn, List<ServerCommand> out) {
        if (sn != null && user.name.equals(owners.get(sn))) return devices.get(sn);
        error(out, 107);
        return null;
    }

    private CMD5F_ServerCommonList common(User user) {
        ArrayList<Device> list = new ArrayList<>();
        for (String sn : user.common) if (devices.containsKey(sn)) list.add(devices.get(sn));
        return new CMD5F_ServerCommonList(list);
    }

    private String[] scene(String user, String id) {
        for (String[] s : scenes) if (s[0].equals(user) && s[1].equals(id)) return s;
        return null;
    }

    private CMD35_ServerSceneList scenes(String user) {
        ArrayList<String[]> list = new ArrayList<>();
        for (String[] s : scenes) if (s[0].equals(user)) list.add(new String[]{s[1], s[2]});
        return new CMD35_ServerSceneList(list);
    }

    private List<Timer> timers(String sn) {
        if (!timers.containsKey(sn)) timers.put(sn, new ArrayList<Timer>());
        return timers.get(sn);
    }

    private static Timer timer(List<Timer> list, String id) {
        for (Timer t : list) if (t.getId().equals(id)) return t;
        return null;
    }

    private CMD41_ServerTimerList timerList(String sn) {
        return new CMD41_ServerTimerList(sn, new ArrayList<>(timers(sn)));
    }

    /**
     * State written as key=value,key=value: pid, center (1/0) and power (channel states, e.g.
     * 1/0/1) are Device fields, every other key goes to its data (true/false, whole numbers, text).
     */
    private static void apply(Device d, String state) {
        for (String pair : state.split(",")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            String k = kv[0].trim(), v = kv[1].trim();
            if (k.equals("pid")) d.setPid(v);
            else if (k.equals("center")) d.setIscenter("1".equals(v));
            else if (k.equals("power")) {
                List<Power> power = new ArrayList<>();
                String[] ways = v.split("/");
                for (int i = 0; i < ways.length; i++) power.add(new Power(i, "1".equals(ways[i])));
                d.setPower(power);
            } else d.getData().put(k, v.equals("true") || v.equals("false") ? (Object) Boolean.valueOf(v) : v.matches("-?(0|[1-9]\\d*)") ? (Object) Integer.valueOf(v) : v);
        }
    }

    /**
     * Stores the state a control frame sets: the bean's fields in its data (the caller sets them
     * before sending), less the command flags, and the power channels it names; a timer plug's
     * frame is "81" on, "80" off, "85" a timer slot (kept in its "timers" as the slot's frame) and
     * "87" a paired remote (kept as "remote:<sn>" = on flag and keys).
     */
    private static void control(Device d, Device frame) {
        frame.getData().remove("controlType");
        if (frame.getType() == 42) frame.getData().remove("roomTemp");
        if (frame.getType() == 35 && frame instanceof TranDevice) {
            String devdata = ((TranDevice) frame).getDevdata();
            frame.getData().remove("timers");
            if ("81".equals(devdata) || "80".equals(devdata)) frame.setPower(Collections.singletonList(new Power(0, "81".equals(devdata))));
            // "85" + enable bit and slot + hour + minute + period replaces the slot; "850<slot>FFFFFF" deletes it
            if (devdata.startsWith("85")) {
                String slots = d.getData().containsKey("timers") ? (String) d.getData().get("timers") : "";
                StringBuilder kept = new StringBuilder();
                for (int i = 0; i + 10 <= slots.length(); i += 10) if (slots.charAt(i + 3) != devdata.charAt(3)) kept.append(slots, i, i + 10);
                if (!devdata.endsWith("FFFFFF")) kept.append(devdata);
                d.getData().put("timers", kept.toString());
            }
            // "87" + on flag + remote sn + 4 key bytes
            if (devdata.startsWith("87")) d.getData().put("remote:" + devdata.substring(4, devdata.length() - 8), devdata.substring(2, 4) + devdata.substring(devdata.length() - 8));
        }
        if (frame.getPower() != null) {
            List<Power> power = d.getPower() == null ? new ArrayList<Power>() : new ArrayList<>(d.getPower());
            for (Power p : frame.getPower()) {
                while (power.size() <= p.getIndex()) power.add(new Power(power.size(), false));
                power.set(p.getIndex(), p);
            }
            d.setPower(power);
        }
        d.getData().putAll(frame.getData());
    }
}

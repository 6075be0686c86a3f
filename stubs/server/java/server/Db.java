// Part of the stand-in backend (see Server.java): the users and their points, cash and red packets.
package server;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/** The stand-in server's state: the users from data/users.json and what they do while it runs. */
public class Db {
    public static List<User> users = new ArrayList<>();

    public static class User {
        public String userId;
        public String userName;
        /** MD5 of the password, as the app sends it. */
        public String password;
        public String name;
        public int roleId;
        public String position;
        public int integral;
        public double cash;
        public String address;
        public String mobilePhone;
        public String headPic;
        public String dealer;
        public String region;
        public int unitId;
        public transient String token;
        public List<PointLog> points = new ArrayList<>();
        public List<Bonus> bonuses = new ArrayList<>();

        /** Adds (or with a negative amount takes) points; refuses to go below zero. */
        public boolean addPoints(int amount, int typeId) {
            if (integral + amount < 0) return false;
            integral += amount;
            PointLog log = new PointLog();
            log.exchangeAmount = amount;
            log.exchangeTypeID = typeId;
            log.createTime = now();
            points.add(log);
            return true;
        }
    }

    /** One change of points; exchangeTypeID 0..4 = 晋级奖励 / 绩效考核 / 兑换奖品 / 培训积分 / 销售积分. */
    public static class PointLog {
        public int exchangeAmount;
        public int exchangeTypeID;
        public String createTime;
    }

    /** One red packet drawn: redBagType 0 points, 1 cash, 2 nothing. */
    public static class Bonus {
        public int redBagType;
        public String amount;
        public String courseName;
        public String createTime;
    }

    static synchronized void load() throws IOException {
        users = new ArrayList<>();
        for (User user : read("users.json", User[].class)) users.add(user);
    }

    /** Reads a seed file of data/ into the given type. */
    public static <T> T read(String name, Class<T> type) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(Server.HOME, "data/" + name).toPath(), StandardCharsets.UTF_8)) {
            return Server.GSON.fromJson(reader, type);
        }
    }

    public static User byToken(String token) {
        if (token == null) return null;
        for (User user : users) if (token.equals(user.token)) return user;
        return null;
    }

    public static User byId(String userId) {
        for (User user : users) if (user.userId.equals(userId)) return user;
        return null;
    }

    static String newToken(User user) {
        user.token = UUID.randomUUID().toString();
        return user.token;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static JsonObject json(Object o) {
        return Server.GSON.toJsonTree(o).getAsJsonObject();
    }
}

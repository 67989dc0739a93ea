// Stands in for the app's backend: its in-memory state, loaded from data.json beside it, and every
// API call the app makes, each answer computed from that state and the request.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend's data (drivers, waybills with deliveries and goods, pictures, bills, messages, ...)
 * and the calls on it. Status ids follow OrderConfig: a waybill is open at 200, taken from 300 to
 * below 700, done at 900; a delivery waits at 500, is to be collected at 700, to be signed at 1100,
 * and ends signed (1200) or refused (1300).
 */
public class State {
    /** A refused call; its message is what the app shows. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    private static final String PIC_URL = "http://files.example:90/tms-service/pic/";
    /** Every field of each shape the app reads, so no string goes out as null. */
    private static final JsonObject DEFAULTS = new JsonParser().parse("{"
            + "driver:{driver_name:'',link_tel:'',can_receive:'Y',send_type:1,category:'',partner_id:'20',platform_flag:'driver',"
            + "authentication:'',call_phone:'',bank_name:'',bank_account:'',batch_bank_name:'',IDCard:'',weixin_open_id:'',"
            + "weixin_nick_name:'',weixin_user_pic:'',servicePoints:0,balance:0,fee_change:0,freeze_fee:0,out_limit_money:0},"
            + "waybill:{waybil_no:'',create_time:'',send_type:'',plan_format_sendGoodtime:'',start_address:'',end_address:'',"
            + "start_bdmap_latilongi:'',category_names:'',carriage_fee:'0',upstairs_fee:'0',install_fee:'0',add_fee:'0',total_fee:'0',"
            + "delivery_amount:0,distance:'0',run_point:'',run_points:[],route_plant_list:[]},"
            + "route:{point_sort:0,begin_delivery_code:'',begin_point_type:'',end_delivery_code:'',end_point_type:'',route_plant:'',distance:0},"
            + "delivery:{delivery_status_id:500,delivery_code:'',address:'',bdmap_latilongi:'',gdmap_latilongi:'',sendgdmap_latilongi:'',"
            + "link_man:'',link_tel:'',plan_sendGoodtime:'',handling_service:'',carriage_fee:'0',upstairs_fee:'0',total_fee:'0',remark:'',"
            + "merchant_name:'',reason:'',driver_deal_method:'',driver_deal_remark:'',driver_deal_fee_string:''},"
            + "goods:{pro_code:'',batch_name:'',pro_desc:'',category_name:'',count_unit:'',delivery_count:0,sign_count:0,gross_weight:0,"
            + "volume:0,store_full_name:'',store_bdmap_latilongi:'',store_send_man:'',store_send_tel:''},"
            + "bill:{waybil_no:'',create_time:'',fee_change:0,fee_happend:0,carriage_fee:0,upstairs_fee:0,install_fee:0,add_fee:0,"
            + "fee_type:'',fee_mark:'',pay_mark:'',is_check:'',is_pay:'',pay_time:'',pay_no:'',payto_name:'',bank_name:''}}").getAsJsonObject();

    private final JsonObject db;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public State() {
        try {
            InputStream in = open("data.json");
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("backend data file not found", e);
        }
    }

    /** A file kept beside this class: from the class path, else from the source tree. */
    static InputStream open(String name) throws IOException {
        InputStream in = State.class.getResourceAsStream("/backend/" + name);
        return in != null ? in : new FileInputStream("stubs/backend/" + name);
    }

    /** The whole live state, for a test that reads or changes something the getters don't give. */
    public synchronized JsonObject data() {
        return db;
    }

    public synchronized JsonObject driver(String id) {
        return find(db.getAsJsonArray("drivers"), "driver_id", id);
    }

    public synchronized JsonObject waybill(String id) {
        return find(db.getAsJsonArray("waybills"), "waybill_id", id);
    }

    /** The driver's bills, pay-ins (fee_change above 0) and pay-outs, newest first. */
    public synchronized List<JsonObject> bills(String driverId) {
        return sorted(where(db.getAsJsonArray("bills"), "driver_id", driverId), "create_time");
    }

    /** The SMS code last sent to the phone and not yet used, or null. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    synchronized byte[] file(String id) {
        JsonElement b64 = db.getAsJsonObject("files").get(id);
        return b64 == null ? null : Base64.getDecoder().decode(b64.getAsString());
    }

    synchronized JsonObject updateInfo() {
        JsonObject v = db.getAsJsonObject("version"), r = new JsonObject();
        r.add("version_code", v.get("version_code"));
        r.addProperty("version_name", s(v, "version_name"));
        r.addProperty("download_url", "http://api.driver.example:90/tms-service/download/driver.apk");
        r.addProperty("update_msg", s(v, "update_msg"));
        return r;
    }

    /** WeChat's sign-in API: a code gives a token for the data file's user with that code (else one no driver has bound). */
    synchronized JsonObject weixin(String path, Map<String, String> q) {
        JsonArray users = db.getAsJsonArray("weixin");
        JsonObject user = null;
        // Any non-empty code succeeds in this stub. An unknown code falls back to the first user
        // whose openid no driver has bound, or to the last user when every one is bound. WeChat
        // instead answers an unknown code with errcode 40029. A code can also be redeemed here
        // again and again, whereas WeChat accepts each code only once.
        if (path.endsWith("/oauth2/access_token") && q.get("code") != null && !q.get("code").isEmpty()) {
            user = find(users, "code", q.get("code"));
            for (int i = 0; user == null && i < users.size(); i++) {
                JsonObject u = users.get(i).getAsJsonObject();
                user = find(db.getAsJsonArray("drivers"), "weixin_open_id", s(u, "openid")) == null || i == users.size() - 1 ? u : null;
            }
            String token = "wxtoken-" + Long.toHexString(random.nextLong());
            tokens.put(token, s(user, "openid"));
            JsonObject r = new JsonObject();
            r.addProperty("access_token", token);
            r.addProperty("expires_in", 7200);
            // The refresh token is random and kept nowhere, so nothing here can redeem it. A
            // refresh request falls through to the invalid-code error below, unlike WeChat, where
            // a refresh_token yields a fresh access token.
            r.addProperty("refresh_token", "wxrefresh-" + Long.toHexString(random.nextLong()));
            r.addProperty("openid", s(user, "openid"));
            r.addProperty("scope", "snsapi_userinfo");
            r.addProperty("unionid", s(user, "unionid"));
            return r;
        }
        // Userinfo only checks that the token was issued for this openid; a token is never
        // rejected for age, unlike WeChat. The answer is the data file's user record minus its
        // code, so it carries whatever fields that record has rather than a fixed WeChat field
        // set.
        if (path.endsWith("/userinfo") && find(users, "openid", q.get("openid")) != null && q.get("openid").equals(tokens.get(q.get("access_token")))) {
            user = find(users, "openid", q.get("openid")).deepCopy();
            user.remove("code");
            return user;
        }
        // Every path other than the two above, including WeChat's refresh and token-check
        // endpoints, ends here. Any path not ending in /userinfo gets errcode 40029, so this stub
        // never gives a successful answer for those endpoints.
        JsonObject err = new JsonObject();
        err.addProperty("errcode", path.endsWith("/userinfo") ? 40001 : 40029);
        err.addProperty("errmsg", path.endsWith("/userinfo") ? "invalid credential" : "invalid code");
        return err;
    }

    /** Runs one API call on its req_data; a refusal throws Fail with the message the app shows. */
    synchronized JsonElement call(String path, JsonObject q) {
        JsonArray drivers = db.getAsJsonArray("drivers"), waybills = db.getAsJsonArray("waybills");
        JsonObject ok = new JsonObject();
        switch (path) {
            case "get_version":
                return new JsonPrimitive(s(db.getAsJsonObject("version"), "version_code"));
            case "driverAppUser/getIdentifyingCode": {
                String phone = phone(q, "phone_no"), code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("backend: SMS to " + phone + ": 验证码 " + code);
                return ok;
            }
            case "driverAppUser/driverloginBycode": {
                JsonObject d = need(find(drivers, "link_tel", phone(q, "phone_no")), "该手机号未注册，请先注册");
                useCode(q);
                return driverOut(d);
            }
            case "driverAppUser/checkIdentifyingCode":
                if (find(drivers, "link_tel", phone(q, "phone_no")) != null) {
                    throw new Fail("该手机号已注册");
                }
                useCode(q);
                return ok;
            case "merchantAppUser/login": {
                JsonObject d = find(drivers, "link_tel", s(q, "login_account"));
                if (d == null || s(q, "login_password").isEmpty() || !s(q, "login_password").equalsIgnoreCase(s(d, "login_password"))) {
                    throw new Fail("账号或密码错误");
                }
                return driverOut(d);
            }
            case "merchantAppUser/chgPassword": {
                JsonObject d = need(find(drivers, "link_tel", s(q, "login_account")), "账号不存在");
                d.addProperty("login_password", need(s(q, "login_password"), "请输入新密码").toLowerCase());
                return ok;
            }
            case "merchantAppUser/findCityList":
                return list(db.getAsJsonArray("cities"));
            case "driverAppSys/findLabelList":
                return list(db.getAsJsonArray("labels"));
            case "merchantAppUser/getMerchantInfo":
                return need(find(db.getAsJsonArray("merchants"), "merchant_id", id(q, "merchant_id")), "商户不存在").deepCopy();
            case "driverAppUser/uploadIdCard":
            case "driverAppUser/uploadDriverCard":
            case "driverAppPictureUpload/pictureUpload": {
                String url = PIC_URL + storeFile(s(q, q.has("file") ? "file" : "pic_content")) + ".jpg";
                JsonObject r = new JsonObject(), seen = db.getAsJsonObject("recognition");
                r.addProperty("imgUrl", url);
                r.addProperty("img_url", url);
                for (String k : new String[]{"name", "cardNum", "car_no", "car_type"}) {
                    r.addProperty(k, path.endsWith(k.startsWith("car_") ? "DriverCard" : "IdCard") ? s(seen, k) : "");
                }
                return r;
            }
            case "driverAppUser/performDriverReg": {
                String phone = phone(q, "phone_mobile");
                if (find(drivers, "link_tel", phone) != null) {
                    throw new Fail("该手机号已注册");
                }
                need(s(q, "driver_name"), "请填写司机姓名");
                JsonObject d = new JsonObject();
                for (String k : q.keySet()) {
                    d.addProperty(k, s(q, k));
                }
                d.remove("phone_mobile");
                d.addProperty("driver_id", nextId(drivers, "driver_id"));
                d.addProperty("link_tel", phone);
                d.addProperty("authentication", "审核中");
                drivers.add(d);
                System.out.println("backend: registered driver " + s(d, "driver_id") + " " + phone);
                ok.add("driver_id", d.get("driver_id"));
                return ok;
            }
            case "driverAppUser/selectDriverInfo":
                return driverOut(driver(q));
            case "driverAppUser/updateDriverBankAccount":
                return copy(q, driver(q), "bank_name", "bank_account", "batch_bank_name");
            case "driverAppUser/updateDriverWeixinInfo":
                need(s(q, "weixin_open_id"), "微信授权失败");
                return copy(q, driver(q), "weixin_open_id", "weixin_nick_name", "weixin_user_pic");
            case "driverAppUser/updateDriverCategory": {
                int n = 0;
                for (String c : s(q, "category").split(",")) {
                    n += c.trim().isEmpty() ? 0 : 1;
                }
                if (n == 0 || n > 5) {
                    throw new Fail(n == 0 ? "至少选择一个标签" : "不允许有5个以上选择");
                }
                return copy(q, driver(q), "category");
            }
            case "driverAppUser/performDriverWithType":
                return withdraw(driver(q), num(q, "takeFee"), !"B".equals(s(q, "pay_to_type")));
            case "driverAppUser/insertUserDeviceInfo":
                need(find(drivers, "driver_id", id(q, "send_user_id")), "司机不存在").add("device", q.deepCopy());
                return ok;
            case "driverAppUser/driverPosition":
            case "driverAppUser/driverPositionNew":
                driver(q).addProperty("position_time", now());
                return copy(q, driver(q), "position", "bdmap_latilongi");
            case "driverAppOrder/findWaybillByInfo": {
                JsonObject w = find(waybills, "waybill_id", id(q, "waybill_id"));
                return waybillOut(need(w != null ? w : find(waybills, "waybil_no", s(q, "waybill_no")), "运单不存在"));
            }
            case "driverAppOrder/findDeliveryByInfo":
                for (JsonElement w : waybills) {
                    for (JsonElement d : w.getAsJsonObject().getAsJsonArray("deliveryList")) {
                        if (id(d.getAsJsonObject(), "delivery_id").equals(id(q, "delivery_id"))
                                || s(d.getAsJsonObject(), "delivery_code").equals(s(q, "delivery_code"))) {
                            return deliveryOut(d.getAsJsonObject(), w.getAsJsonObject());
                        }
                    }
                }
                throw new Fail("送货单不存在");
            case "driverAppOrder/findNotPickWaybillList":
            case "driverAppOrder/findTakingWaybillList":
            case "driverAppOrder/findCompletedWaybillList":
            case "driverAppOrder/findAllWaybillByList": {
                boolean hall = path.endsWith("NotPickWaybillList");
                String me = id(driver(q), "driver_id");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : waybills) {
                    JsonObject w = e.getAsJsonObject();
                    int st = (int) num(w, "waybill_status_id");
                    if (hall ? st == 200 : me.equals(id(w, "driver_id")) && (path.endsWith("AllWaybillByList")
                            || (path.endsWith("TakingWaybillList") ? st >= 300 && st < 700 : st >= 900))) {
                        rows.add(row(w));
                    }
                }
                JsonObject r = page(sorted(rows, "create_time"), q);
                r.addProperty("waybill_account", rows.size());
                return r;
            }
            case "driverAppDoOrder/doWaybillTaking": {
                JsonObject d = driver(q), w = need(waybill(id(q, "waybill_id")), "运单不存在");
                if (!"Y".equals(s(fill(d.deepCopy(), "driver"), "can_receive"))) {
                    throw new Fail("接单失败，请开启接单模式");
                }
                if (num(w, "waybill_status_id") != 200) {
                    throw new Fail("该运单已被接走");
                }
                w.add("driver_id", d.get("driver_id"));
                w.addProperty("take_time", now());
                return moveAll(w, 300, 700);
            }
            case "driverAppDoOrder/cancelWaybill": {
                JsonObject w = own(q);
                need(s(q, "cancel_reason"), "请输入取消原因");
                for (JsonElement d : w.getAsJsonArray("deliveryList")) {
                    if (num(d.getAsJsonObject(), "delivery_status_id") >= 1200) {
                        throw new Fail("已有送货单签收，运单不能取消");
                    }
                }
                System.out.println("backend: waybill " + s(w, "waybil_no") + " cancelled: " + s(q, "cancel_reason"));
                w.remove("driver_id");
                return moveAll(w, 200, 500);
            }
            case "driverAppDoOrder/doDeliveryCollect":
                move(q, 700, 1100, "当前状态不能集货").addProperty("collect_time", now());
                own(q).addProperty("waybill_status_id", 500);
                return ok;
            case "driverAppDoOrder/doDeliverySign":
            case "driverAppDoOrder/doDeliveryNoSign": {
                boolean sign = path.endsWith("doDeliverySign");
                if (!sign) {
                    need(s(q, "failure_reason"), "请选择拒签原因");
                }
                JsonObject d = move(q, 1100, sign ? 1200 : 1300, "当前状态不能签收");
                for (JsonElement g : d.getAsJsonArray("goodsItems")) {
                    JsonObject goods = g.getAsJsonObject();
                    double signed = num(goods, "delivery_count");
                    for (JsonElement e : sign || !q.has("goods_list") ? new JsonArray() : q.getAsJsonArray("goods_list")) {
                        if (s(e.getAsJsonObject(), "pro_code").equals(s(goods, "pro_code")) && s(e.getAsJsonObject(), "batch_name").equals(s(goods, "batch_name"))) {
                            signed = Math.max(0, Math.min(signed, num(e.getAsJsonObject(), "sign_count")));
                        }
                    }
                    goods.addProperty("sign_count", Math.round(signed));
                }
                copy(q, d, "failure_reason", "noreceive_remark");
                d.addProperty("sign_time", now());
                return finish(own(q));
            }
            case "driverAppDoOrder/unusalDelivery": {
                need(s(q, "reason"), "请输入异常原因");
                JsonObject d = need(find(own(q).getAsJsonArray("deliveryList"), "delivery_id", id(q, "delivery_id")), "送货单不存在");
                d.addProperty("driver_deal_method", s(q, "unusual_type") + "，待处理");
                d.addProperty("driver_deal_fee_string", "0.00");
                return copy(q, d, "reason", "unusual_type");
            }
            case "driverAppOrder/orderPictureUpdate": {
                JsonArray pics = db.getAsJsonArray("pictures");
                need(orderId(s(q, "order_type"), s(q, "order_no")), "单据不存在");
                JsonObject p = new JsonObject();
                p.addProperty("pic_id", Long.parseLong(storeFile(s(q, "pic_base64"))));
                copy(q, p, "order_type", "order_no", "pic_type", "staff_id", "staff_name");
                p.addProperty("create_time", now());
                pics.add(p);
                return photo(p);
            }
            case "driverAppOrder/orderPictureList": {
                JsonArray out = new JsonArray();
                for (JsonObject p : where(db.getAsJsonArray("pictures"), "order_no", s(q, "order_no"))) {
                    if (s(p, "order_type").equals(s(q, "order_type"))) {
                        out.add(photo(p));
                    }
                }
                return list(out);
            }
            case "driverAppOrder/orderPictureDelete": {
                JsonObject p = need(find(db.getAsJsonArray("pictures"), "pic_id", id(q, "pic_id")), "图片不存在");
                db.getAsJsonArray("pictures").remove(p);
                return ok;
            }
            case "driverAppBill/selectDriverBillInfo":
                return income(id(driver(q), "driver_id"), "", "");
            case "driverAppBill/selectDriverBillInfoByDate":
                return income(id(driver(q), "driver_id"), s(q, "create_time_start"), s(q, "create_time_end"));
            case "driverAppBill/findAllIncomBill":
            case "driverAppBill/findAllWithdrawBill": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject b : bills(id(driver(q), "driver_id"))) {
                    if ((num(b, "fee_change") > 0) == path.endsWith("IncomBill") && within(s(b, "create_time"), s(q, "create_time_start"), s(q, "create_time_end"))) {
                        rows.add(fill(b.deepCopy(), "bill"));
                    }
                }
                return page(rows, q);
            }
            case "driverAppBill/findIncomBillDetail":
                return fill(need(find(db.getAsJsonArray("bills"), "driver_fee_id", id(q, "driver_fee_id")), "账单不存在").deepCopy(), "bill");
            case "driverAppMessage/findDriverMegInfoList": {
                String me = id(driver(q), "driver_id");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : db.getAsJsonArray("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (id(m, "driver_id").equals(me) || id(m, "driver_id").equals("0")) {
                        rows.add(m.deepCopy());
                        if (id(m, "driver_id").equals(me)) {
                            m.addProperty("is_read", "Y");
                        }
                    }
                }
                return page(sorted(rows, "create_time"), q);
            }
            default:
                throw new Fail("接口不存在：" + path);
        }
    }

    // ---- drivers and money

    private JsonObject driver(JsonObject q) {
        return need(driver(id(q, "driver_id")), "司机不存在");
    }

    /** The full driver record as the app stores it, with the figures computed from bills and messages. */
    private JsonObject driverOut(JsonObject d) {
        JsonObject r = fill(d.deepCopy(), "driver");
        r.remove("login_password");
        r.remove("device");
        String me = id(d, "driver_id"), month = now().substring(0, 7);
        JsonObject all = income(me, "", ""), today = income(me, now().substring(0, 10), now().substring(0, 10) + "~");
        r.add("income", all.get("income"));
        r.add("order_num", all.get("order_num"));
        r.add("todayIncome", today.get("income"));
        r.add("todayWaybill", today.get("order_num"));
        r.add("monthIncome", income(me, month, month + "~").get("income"));
        int unread = 0;
        for (JsonObject m : where(db.getAsJsonArray("messages"), "driver_id", me)) {
            unread += "N".equals(s(m, "is_read")) ? 1 : 0;
        }
        r.addProperty("messageNum", unread);
        return r;
    }

    /** Pay-ins of the driver between start (inclusive) and end (exclusive), and today's. */
    private JsonObject income(String driverId, String start, String end) {
        double sum = 0, today = 0;
        int n = 0;
        for (JsonObject b : bills(driverId)) {
            double fee = num(b, "fee_change");
            if (fee > 0 && within(s(b, "create_time"), start, end)) {
                sum += fee;
                n++;
            }
            today += fee > 0 && s(b, "create_time").startsWith(now().substring(0, 10)) ? fee : 0;
        }
        JsonObject r = new JsonObject();
        r.addProperty("income", round(sum));
        r.addProperty("order_num", n);
        r.addProperty("todayIncome", round(today));
        return r;
    }

    private JsonObject withdraw(JsonObject d, double amount, boolean weixin) {
        if (!(amount > 0)) {
            throw new Fail("提现金额必须大于0");
        }
        if (amount > num(d, "balance") - num(d, "out_limit_money") + 1e-9) {
            throw new Fail("提现金额超过可提现金额");
        }
        if (weixin && s(d, "weixin_open_id").isEmpty()) {
            throw new Fail("请先绑定微信");
        }
        d.addProperty("balance", round(num(d, "balance") - amount));
        d.addProperty("fee_change", round(num(d, "fee_change") - amount));
        JsonObject b = bill(d, -amount, weixin ? "提现到微信" : "提现到银行卡");
        b.addProperty("fee_type", "提现");
        b.addProperty("payto_name", weixin ? s(d, "weixin_nick_name") : s(d, "bank_name"));
        b.addProperty("bank_name", weixin ? "微信" : s(d, "bank_name"));
        b.addProperty("is_pay", "待打款");
        JsonObject r = new JsonObject();
        r.add("driver_fee_id", b.get("driver_fee_id"));
        return r;
    }

    private JsonObject bill(JsonObject d, double fee, String mark) {
        JsonArray bills = db.getAsJsonArray("bills");
        JsonObject b = new JsonObject();
        b.addProperty("driver_fee_id", nextId(bills, "driver_fee_id"));
        b.add("driver_id", d.get("driver_id"));
        b.addProperty("fee_change", round(fee));
        b.addProperty("fee_happend", round(Math.abs(fee)));
        b.addProperty("fee_mark", mark);
        b.addProperty("create_time", now());
        bills.add(b);
        return b;
    }

    // ---- waybills and deliveries

    /** The waybill of the request, which must be the requesting driver's. */
    private JsonObject own(JsonObject q) {
        JsonObject w = need(waybill(id(q, "waybill_id")), "运单不存在");
        if (!id(w, "driver_id").equals(id(driver(q), "driver_id"))) {
            throw new Fail("该运单不属于您");
        }
        return w;
    }

    /** Moves the request's delivery from one status to the next. */
    private JsonObject move(JsonObject q, int from, int to, String refusal) {
        JsonObject w = own(q);
        int st = (int) num(w, "waybill_status_id");
        JsonObject d = need(find(w.getAsJsonArray("deliveryList"), "delivery_id", id(q, "delivery_id")), "送货单不存在");
        if (st < 300 || st >= 700 || num(d, "delivery_status_id") != from) {
            throw new Fail(refusal);
        }
        d.addProperty("delivery_status_id", to);
        d.addProperty("driver_position", s(q, "position"));
        d.addProperty("driver_latilongi", s(q, "bdmap_latilongi"));
        return d;
    }

    private JsonObject moveAll(JsonObject w, int waybillStatus, int deliveryStatus) {
        w.addProperty("waybill_status_id", waybillStatus);
        for (JsonElement d : w.getAsJsonArray("deliveryList")) {
            d.getAsJsonObject().addProperty("delivery_status_id", deliveryStatus);
        }
        return new JsonObject();
    }

    /** Completes the waybill once every delivery is signed or refused, earning the driver its fee. */
    private JsonObject finish(JsonObject w) {
        for (JsonElement d : w.getAsJsonArray("deliveryList")) {
            if (num(d.getAsJsonObject(), "delivery_status_id") < 1200) {
                return new JsonObject();
            }
        }
        w.addProperty("waybill_status_id", 900);
        w.addProperty("complete_time", now());
        JsonObject d = driver(id(w, "driver_id")), b = bill(d, num(w, "total_fee"), "运单完成入账");
        for (String k : new String[]{"carriage_fee", "upstairs_fee", "install_fee", "add_fee"}) {
            b.addProperty(k, num(w, k));
        }
        b.addProperty("waybil_no", s(w, "waybil_no"));
        b.addProperty("fee_type", "运费");
        b.addProperty("is_check", "未核对");
        b.addProperty("is_pay", "未结算");
        d.addProperty("balance", round(num(d, "balance") + num(w, "total_fee")));
        return new JsonObject();
    }

    private JsonObject waybillOut(JsonObject w) {
        JsonObject r = fill(w.deepCopy(), "waybill");
        int st = (int) num(w, "waybill_status_id");
        r.addProperty("waybill_status_name", st == 200 ? "待接单" : st == 300 ? "已接单" : st == 500 ? "配送中" : st == 900 ? "已完成" : "");
        JsonArray deliveries = new JsonArray();
        Set<String> stores = new HashSet<>();
        double weight = 0, volume = 0;
        long count = 0;
        for (JsonElement e : w.getAsJsonArray("deliveryList")) {
            JsonObject d = deliveryOut(e.getAsJsonObject(), w);
            deliveries.add(d);
            weight += num(d, "cargo_total_weight");
            volume += num(d, "cargo_volume");
            for (JsonElement g : d.getAsJsonArray("goodsItems")) {
                count += (long) num(g.getAsJsonObject(), "delivery_count");
                stores.add(s(g.getAsJsonObject(), "store_full_name"));
            }
        }
        r.add("deliveryList", deliveries);
        for (JsonElement route : r.getAsJsonArray("route_plant_list")) {
            fill(route.getAsJsonObject(), "route");
        }
        r.addProperty("cargo_total_weight", round(weight));
        r.addProperty("cargo_volume", round(volume));
        r.addProperty("delivery_count_total", "" + count);
        r.addProperty("send_addres_count", stores.size());
        r.addProperty("receive_addres_count", "" + deliveries.size());
        return r;
    }

    private JsonObject deliveryOut(JsonObject d, JsonObject w) {
        JsonObject r = fill(d.deepCopy(), "delivery");
        int st = (int) num(r, "delivery_status_id");
        r.addProperty("delivery_status_name", st == 500 ? "待接单" : st == 700 ? "司机接单" : st == 1100 ? "已揽收" : st == 1200 ? "已签收" : st == 1300 ? "已拒收" : "");
        double weight = 0, volume = 0;
        for (JsonElement e : r.getAsJsonArray("goodsItems")) {
            JsonObject g = e.getAsJsonObject();
            JsonElement store = db.getAsJsonObject("stores").get(s(g, "store_full_name"));
            copy(store == null ? new JsonObject() : store.getAsJsonObject(), g, "store_bdmap_latilongi", "store_send_man", "store_send_tel");
            fill(g, "goods");
            weight += num(g, "gross_weight");
            volume += num(g, "volume");
        }
        JsonObject first = r.getAsJsonArray("goodsItems").size() > 0 ? r.getAsJsonArray("goodsItems").get(0).getAsJsonObject() : fill(new JsonObject(), "goods");
        String[][] from = {{"create_time", s(w, "create_time")}, {"send_address", s(w, "start_address")},
                {"sendbdmap_latilongi", s(w, "start_bdmap_latilongi")}, {"send_man", s(first, "store_send_man")}, {"send_tel", s(first, "store_send_tel")}};
        for (String[] kv : from) {
            if (!r.has(kv[0])) {
                r.addProperty(kv[0], kv[1]);
            }
        }
        r.addProperty("cargo_total_weight", round(weight));
        r.addProperty("cargo_volume", round(volume));
        boolean merchantPics = false;
        for (JsonObject p : where(db.getAsJsonArray("pictures"), "order_no", s(d, "delivery_code"))) {
            merchantPics |= "M".equals(s(p, "pic_type"));
        }
        r.addProperty("has_order_pic", merchantPics ? "Y" : "N");
        return r;
    }

    /** A waybill as a list row (the hall, my orders, history), with the fee it earned. */
    private JsonObject row(JsonObject w) {
        JsonObject r = waybillOut(w);
        r.remove("deliveryList");
        r.remove("route_plant_list");
        r.remove("run_points");
        JsonObject b = find(db.getAsJsonArray("bills"), "waybil_no", s(w, "waybil_no"));
        r.addProperty("fee_change", b == null ? "0" : s(b, "fee_change"));
        r.addProperty("is_check", b == null ? "" : s(b, "is_check"));
        return r;
    }

    // ---- pictures

    private String orderId(String type, String no) {
        for (JsonElement w : db.getAsJsonArray("waybills")) {
            if ("T".equals(type) && s(w.getAsJsonObject(), "waybil_no").equals(no)) {
                return id(w.getAsJsonObject(), "waybill_id");
            }
            JsonObject d = "D".equals(type) ? find(w.getAsJsonObject().getAsJsonArray("deliveryList"), "delivery_code", no) : null;
            if (d != null) {
                return id(d, "delivery_id");
            }
        }
        return "";
    }

    private JsonObject photo(JsonObject p) {
        String type = s(p, "pic_type");
        JsonObject r = new JsonObject();
        r.add("pic_id", p.get("pic_id"));
        String orderId = orderId(s(p, "order_type"), s(p, "order_no"));
        r.addProperty("order_id", orderId.isEmpty() ? 0 : Long.parseLong(orderId));
        r.addProperty("order_type", s(p, "order_type"));
        r.addProperty("order_tname", "T".equals(s(p, "order_type")) ? "运单" : "送货单");
        r.addProperty("order_no", s(p, "order_no"));
        r.addProperty("pic_type", type);
        r.addProperty("pic_tname", type.equals("S") ? "签收" : type.equals("U") ? "未配送" : type.equals("M") ? "商家配送" : type.equals("L") ? "集货装货" : type.equals("Y") ? "异常" : "");
        r.addProperty("pic_name", PIC_URL + s(p, "pic_id") + ".jpg");
        return r;
    }

    /** Keeps an uploaded picture (base64, with or without a data: prefix) under a new id; pictures are never removed. */
    private String storeFile(String b64) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64.substring(b64.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            throw new Fail("图片上传失败");
        }
        JsonObject files = db.getAsJsonObject("files");
        long id = 0;
        for (String k : files.keySet()) {
            id = Math.max(id, Long.parseLong(k));
        }
        files.addProperty("" + (id + 1), Base64.getEncoder().encodeToString(bytes));
        return "" + (id + 1);
    }

    // ---- SMS codes

    private String phone(JsonObject q, String key) {
        String phone = need(s(q, key), "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        return phone;
    }

    private void useCode(JsonObject q) {
        String phone = s(q, "phone_no"), code = need(s(q, "verify_code"), "请输入验证码");
        if (!code.equals(codes.get(phone))) {
            throw new Fail("验证码错误");
        }
        codes.remove(phone);
    }

    // ---- generic helpers

    /** A member as text: "" when missing or null; ids given as 12 or "12" or 12.0 read the same. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String id(JsonObject o, String key) {
        return s(o, key).replaceAll("\\.0+$", "");
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static <T> T need(T value, String refusal) {
        if (value == null || "".equals(value)) {
            throw new Fail(refusal);
        }
        return value;
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        List<JsonObject> all = where(a, key, value);
        return all.isEmpty() ? null : all.get(0);
    }

    private static List<JsonObject> where(JsonArray a, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (value != null && !value.isEmpty() && id(e.getAsJsonObject(), key).equals(value.replaceAll("\\.0+$", ""))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, final String key) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(b, key).compareTo(s(a, key));
            }
        });
        return rows;
    }

    private static boolean within(String time, String start, String end) {
        return time.compareTo(start) >= 0 && (end.isEmpty() || time.compareTo(end) < 0);
    }

    private static long nextId(JsonArray a, String key) {
        long max = 0;
        for (JsonElement e : a) {
            max = Math.max(max, (long) num(e.getAsJsonObject(), key));
        }
        return max + 1;
    }

    private static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) {
                to.addProperty(k, s(from, k));
            }
        }
        return new JsonObject();
    }

    /** Adds every field of the shape that the object lacks, so strings go out as "" and lists as []. */
    private static JsonObject fill(JsonObject o, String shape) {
        for (Map.Entry<String, JsonElement> e : DEFAULTS.getAsJsonObject(shape).entrySet()) {
            if (!o.has(e.getKey()) || o.get(e.getKey()).isJsonNull()) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return o;
    }

    private static JsonObject list(JsonArray items) {
        JsonObject r = new JsonObject();
        r.add("data_list", items.deepCopy());
        return r;
    }

    private static JsonObject page(List<JsonObject> rows, JsonObject q) {
        int size = (int) num(q, "page_size"), from = size > 0 ? (Math.max(1, (int) num(q, "page_index")) - 1) * size : 0;
        JsonArray out = new JsonArray();
        for (int i = from; i < rows.size() && (size <= 0 || i < from + size); i++) {
            out.add(rows.get(i));
        }
        return list(out);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in backend: sign-in and account calls (login, sign-up, login OTPs, password, profile picture, settings, hospital contacts, dynamic URLs).
package backendstandin;

import backendstandin.BackendStandIn.Reply;
import backendstandin.BackendStandIn.Req;

import com.google.gson.JsonObject;

import static backendstandin.Store.array;
import static backendstandin.Store.num;
import static backendstandin.Store.pick;
import static backendstandin.Store.str;

final class AccountCalls {

    private AccountCalls() {
    }

    static void register(BackendStandIn s) {
        Store st = s.store;
        s.sql("User_loginregister", "59", r -> Reply.json(array(pick(st.settings(), "iEMail_Verfy_Required", "iMobile_Verfy_Required"))));
        s.sql("User_loginregister", "1", r -> signUp(st, r));
        s.sql("User_loginregister", "69", r -> Reply.json(array(st.settings().getAsJsonObject("menu"))));
        s.sql("User_loginregister", "28", r -> verifyUserOtp(st, r.p("userid"), r.p("mobileverifycode"), "mobile_otp", "iMobile_Verfy"));
        s.sql("User_loginregister", "27", r -> verifyUserOtp(st, r.p("userid"), r.p("emailverifycode"), "email_otp", "iEmail_Verfy"));
        s.sql("SP_Hospital_MobileApp", "5", r -> Reply.json(array(st.where("contacts", c -> r.company().isEmpty() || str(c, "icompany_id").equals(r.company()))
                .stream().map(c -> pick(c, "LocContId", "LocId", "DisName", "ContactNo", "EmrgcyNo")).collect(java.util.stream.Collectors.toList()))));

        s.path("/api/Login", r -> login(st, r));
        s.path("/api/ResendOTP", r -> resendLoginOtp(st, r));
        s.path("/api/ChangePassword", r -> changePassword(st, r));
        s.path("/api/GetProfileImage", r -> {
            JsonObject photo = st.byField("photos", "filename", r.f("filename"));
            return Reply.text(photo == null ? "null" : str(photo, "base64"));
        });
        s.path("/api/ForgotPassword", r -> forgot(st, r, true));
        s.path("/api/ForgotUserName", r -> forgot(st, r, false));
        s.path("/api/GetDynamicParams", r -> Reply.json("\"" + str(st.settings(), "dynamicParams") + "\""));
        s.path("/privacy.html", r -> Reply.html(str(st.settings(), "privacyPage")));
        s.path("/terms.html", r -> Reply.html(str(st.settings(), "termsPage")));
    }

    /** User_loginregister 1: a new unverified user (login shape) with OTPs sent to both channels; status 2 when the user name, mobile or e-mail is taken. */
    private static Reply signUp(Store st, Req r) {
        String login = r.p("login"), mobile = r.p("mobile"), email = r.p("email");
        if (login.isEmpty() || r.p("password").isEmpty() || st.first("users", x -> str(x, "cLogin").equalsIgnoreCase(login)
                || str(x, "cMobile").equals(mobile) || str(x, "cEMail").equalsIgnoreCase(email)) != null) {
            JsonObject no = status("2");
            no.addProperty("result", "User name, mobile number or e-mail is already registered");
            return Reply.json(array(no));
        }
        JsonObject u = new JsonObject();
        u.addProperty("iUser_id", st.nextId("users", "iUser_id", 101));
        u.addProperty("cLogin", login);
        u.addProperty("password", r.p("password"));
        u.addProperty("cDisplay_Name", r.p("dispname"));
        u.addProperty("cMobile", mobile);
        u.addProperty("cEMail", email);
        u.addProperty("cUser_Photo_Path", "");
        u.addProperty("iEmail_Verfy", 0);
        u.addProperty("iMobile_Verfy", 0);
        u.addProperty("mobile_otp", st.sendCode(mobile));
        u.addProperty("email_otp", st.sendCode(email));
        st.table("users").add(u);
        return Reply.json(array(publicUser(u)));
    }

    static JsonObject user(Store st, String id) {
        return st.byField("users", "iUser_id", id);
    }

    /** User name, e-mail or mobile plus password; "0" when wrong, else the user row. Unverified channels get an OTP if none is pending. */
    private static Reply login(Store st, Req r) {
        String name = r.f("username");
        JsonObject u = st.first("users", x -> str(x, "cLogin").equalsIgnoreCase(name) || str(x, "cEMail").equalsIgnoreCase(name) || str(x, "cMobile").equals(name));
        if (name.isEmpty() || u == null || !str(u, "password").equals(r.f("password"))) return Reply.text("0");
        if (num(u, "iMobile_Verfy") == 0 && str(u, "mobile_otp").isEmpty()) u.addProperty("mobile_otp", st.sendCode(str(u, "cMobile")));
        if (num(u, "iEmail_Verfy") == 0 && str(u, "email_otp").isEmpty()) u.addProperty("email_otp", st.sendCode(str(u, "cEMail")));
        return Reply.json(array(publicUser(u)));
    }

    static JsonObject publicUser(JsonObject u) {
        return pick(u, "iUser_id", "cLogin", "cDisplay_Name", "cMobile", "cEMail", "cUser_Photo_Path", "iEmail_Verfy", "iMobile_Verfy");
    }

    /** User_loginregister 27/28: status 1 and the channel marked verified when the code matches the pending one, else 2. */
    private static Reply verifyUserOtp(Store st, String userId, String code, String otpField, String verifiedField) {
        JsonObject u = user(st, userId);
        if (u == null || code.isEmpty() || !code.equals(str(u, otpField))) {
            JsonObject no = new JsonObject();
            no.addProperty("status", "2");
            no.addProperty("result", "Invalid OTP");
            return Reply.json(array(no));
        }
        u.addProperty(verifiedField, 1);
        u.addProperty(otpField, "");
        return Reply.json(array(status("1")));
    }

    static JsonObject status(String value) {
        JsonObject o = new JsonObject();
        o.addProperty("status", value);
        return o;
    }

    /** Opt 40 = new mobile OTP, 41 = new e-mail OTP; the user is found by userid, else by phone / e-mail. */
    private static Reply resendLoginOtp(Store st, Req r) {
        JsonObject u = user(st, r.f("userid"));
        if (u == null) u = st.first("users", x -> (!r.f("phone").isEmpty() && str(x, "cMobile").equals(r.f("phone")))
                || (!r.f("email").isEmpty() && str(x, "cEMail").equalsIgnoreCase(r.f("email"))));
        if (u == null) return Reply.json(array(status("0")));
        if (r.f("opt").equals("41")) u.addProperty("email_otp", st.sendCode(str(u, "cEMail")));
        else u.addProperty("mobile_otp", st.sendCode(str(u, "cMobile")));
        return Reply.json(array(status("1")));
    }

    /** Form fields: password, userid. */
    private static Reply changePassword(Store st, Req r) {
        JsonObject u = user(st, r.f("userid"));
        if (u == null || r.f("password").isEmpty()) return Reply.json(array(status("0")));
        u.addProperty("password", r.f("password"));
        return Reply.json(array(status("1")));
    }

    /** forgot_password_api_new / forgot_username_api_new: any field naming a user name, e-mail or mobile; sends a new password / the user name there. */
    private static Reply forgot(Store st, Req r, boolean password) {
        JsonObject u = null;
        for (String v : r.form.values()) {
            String key = v.trim();
            if (key.isEmpty()) continue;
            u = st.first("users", x -> str(x, "cLogin").equalsIgnoreCase(key) || str(x, "cEMail").equalsIgnoreCase(key) || str(x, "cMobile").equals(key));
            if (u != null) break;
        }
        JsonObject reply = new JsonObject();
        if (u == null) {
            reply.addProperty("status", "2");
            reply.addProperty("result", "No account found with these details");
            return Reply.json(array(reply));
        }
        if (password) {
            String fresh = st.sendCode(str(u, "cMobile"), str(u, "cEMail"));
            u.addProperty("password", fresh);
            reply.addProperty("result", "A new password has been sent to your registered mobile number and e-mail");
        } else {
            st.send(str(u, "cLogin"), str(u, "cMobile"), str(u, "cEMail"));
            reply.addProperty("result", "Your user name has been sent to your registered mobile number and e-mail");
        }
        reply.addProperty("status", "1");
        return Reply.json(array(reply));
    }
}

// Replacement of the app's backend, which can't be had: the endpoints under /ysq/admin/.
// Each handler reads the form fields, updates Store and returns the
// reply object that ActorServer writes as JSON (keys = the field names of the app's beans).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import server.ActorServer.Req;
import server.ActorServer.Upload;
import server.Store.*;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static server.Store.*;

class Api {
    static final SecureRandom RANDOM = new SecureRandom();
    static final long SMS_VALID_MS = 5 * 60_000;
    static final String[] PLATFORMS = {"", "微信", "QQ", "新浪微博"};

    static Store s() {
        return ActorServer.store;
    }

    static void register(Map<String, Function<Req, Object>> r) {
        // ---- account ----
        r.put("actorValidate/verification.json", q -> !q.s("mobile").matches("\\d{11}") ? fail("请输入11位手机号码")
                : s().byMobile(q.s("mobile")) != null ? fail("该手机号已注册") : sendSms(q.s("mobile")));
        r.put("actor/register.json", Api::register);
        r.put("actor/login.json", q -> {
            Actor a = s().byMobile(q.s("mobile"));
            if (a == null) return wrap(fail("该手机号未注册"));
            if (a.password.isEmpty() || !a.password.equals(q.s("password"))) return wrap(fail("密码错误"));
            return wrap(ok("登录成功"), "actor", a);
        });
        r.put("actorValidate/doUpdateSMS.json", q -> s().byMobile(q.s("mobile")) == null ? fail("该手机号未注册") : sendSms(q.s("mobile")));
        r.put("actor/doRetrieve.json", q -> {
            Actor a = s().byMobile(q.s("mobile"));
            if (a == null) return fail("该手机号未注册");
            if (q.s("newUserPass").length() < 8) return fail("密码至少8位");
            if (!checkSms(q.s("mobile"), q.s("code"))) return fail("验证码错误或已过期");
            a.password = q.s("newUserPass");
            return ok("密码找回成功");
        });
        r.put("actor/doUpdateRetrieve.json", q -> {
            Actor a = s().actor(q.i("id"));
            if (a == null) return fail("用户不存在");
            if (!a.password.equals(q.s("password"))) return fail("原密码错误");
            if (q.s("newUserPass").length() < 8) return fail("新密码至少8位");
            a.password = q.s("newUserPass");
            return ok("密码修改成功");
        });
        // ---- profile ----
        r.put("actor/toActorInfo.json", q -> {
            Actor a = s().actor(q.i("actorId"));
            return a == null ? wrap(fail("用户不存在")) : wrap(ok("查询成功"), "actorMessageVO", s().profile(a, true));
        });
        r.put("actor/perfect.json", Api::perfect);
        r.put("actor/doHeadImg.json", q -> {
            Actor a = s().actor(q.i("id"));
            if (a == null) return fail("用户不存在");
            if (q.files("file").isEmpty()) return fail("请选择头像");
            a.headImg = url(q.host, ActorServer.save(q.files("file").get(0), ".png"));
            return ok("修改成功");
        });
        r.put("actorSpecialty/doSpecialty.json", q -> addTag(q, false));
        r.put("actorLabel/doLabel.json", q -> addTag(q, true));
        r.put("actor/toOtherActorInfo.json", q -> {
            Actor a = s().actor(q.i("actorId"));
            return a == null ? wrap(fail("艺人不存在")) : wrap(ok("查询成功"), "actorVO", s().profile(a, false));
        });
        // ---- photos, videos, works, cards ----
        r.put("actorPhoto/doQueryPhotos.json", q -> filter(s().photos, p -> p.actorId == q.i("actorId")));
        r.put("actorPhoto/queryOtherPhotos.json", q -> wrap(ok("查询成功"), "actorPhotoList", filter(s().photos, p -> p.actorId == q.i("actorId"))));
        r.put("actorPhoto/doQueryPhoto.json", q -> {
            Photo p = s().mainPhoto(q.i("actorId"));
            return p == null ? wrap(fail("暂无主图")) : wrap(ok("查询成功"), "actorPhoto", p);
        });
        r.put("actorPhoto/doUploadPhotos.json", q -> {
            if (s().actor(q.i("actorId")) == null) return fail("用户不存在");
            if (q.files("file").isEmpty()) return fail("请选择照片");
            for (Upload u : q.files("file")) {
                Photo p = new Photo();
                p.id = s().nextId++;
                p.actorId = q.i("actorId");
                p.photoUrl = url(q.host, ActorServer.save(u, ".png"));
                p.addTime = System.currentTimeMillis();
                s().photos.add(p);
            }
            return ok("上传成功");
        });
        r.put("actorPhoto/doDelPhotos.json", q -> s().photos.removeIf(p -> p.id == q.i("Id")) ? ok("删除成功") : fail("照片不存在"));
        r.put("actorPhoto/doEditType.json", q -> {
            // failures carry status 1 and an empty msg
            Photo p = null;
            for (Photo x : s().photos) if (x.id == q.i("id") && x.actorId == q.i("actorId")) p = x;
            if (p == null || q.files("file").isEmpty()) return result(1, "");
            for (Photo x : s().photos)
                if (x.actorId == p.actorId) {
                    x.type = 1;
                    x.img = null;
                }
            p.type = 0;
            p.img = url(q.host, ActorServer.save(q.files("file").get(0), ".png"));
            return ok("设置主图成功");
        });
        r.put("actorVideo/doQueryVideo.json", q -> videos(q));
        r.put("actorVideo/queryOtherVideo.json", q -> wrap(ok("查询成功"), "actorVideoList", videos(q)));
        r.put("actorVideo/doAddVideo.json", q -> {
            if (s().actor(q.i("actorId")) == null) return fail("用户不存在");
            if (q.files("file").isEmpty()) return fail("请选择视频");
            Video v = new Video();
            v.id = s().nextId++;
            v.actorId = q.i("actorId");
            v.videoUrl = ActorServer.save(q.files("file").get(0), ".mp4");
            v.shootTime = q.s("shootTime");
            v.addTime = System.currentTimeMillis();
            s().videos.add(v);
            return ok("上传成功");
        });
        r.put("actorVideo/doDelVideo.json", q -> s().videos.removeIf(v -> v.id == q.i("Id")) ? ok("删除成功") : fail("视频不存在"));
        r.put("actorMovie/queryActorMovie.json", q -> wrap(ok("查询成功"), "actorMovieList", filter(s().works, w -> w.actorId == q.i("actorId"))));
        r.put("actorMovie/addActorMovie.json", q -> saveWork(q, null));
        r.put("actorMovie/updateActorMovie.json", q -> {
            for (Work w : s().works) if (w.id == q.i("id") && w.actorId == q.i("actorId")) return saveWork(q, w);
            return fail("作品不存在");
        });
        r.put("actorCard/doIdentificationFace.json", Api::idCard);
        r.put("actorCard/queryActorCard.json", q -> {
            Card c = s().card(q.i("actorId"));
            // MineTabFragment shows 未认证 for status 0 with exactly this msg
            return c == null ? wrap(ok("暂无完成实名认证")) : wrap(ok("查询成功"), "actorCard", c);
        });
        r.put("actorModel/queryActorModel.json", q -> {
            Actor a = s().actor(q.i("actorId"));
            List<Map<String, Object>> list = new ArrayList<>();
            if (a == null) return wrap(fail("艺人不存在"), "actorModelWrapperList", list);
            for (JsonElement e : s().seed.getAsJsonArray("cardModels")) {
                JsonObject m = e.getAsJsonObject();
                list.add(Map.of("modelName", m.get("modelName").getAsString(), "modelUrl",
                        "http://" + q.host + "/ysq/admin/actorModel/card.html?actorId=" + a.id + "&modelId=" + m.get("id").getAsInt()));
            }
            return wrap(ok("查询成功"), "actorModelWrapperList", list);
        });
        // ---- third-party accounts ----
        r.put("actorLogin/otherLogin.json", q -> {
            if (q.s("uid").isEmpty() || q.i("type") < 1 || q.i("type") > 3) return wrap(fail("第三方账号信息不完整"));
            OtherLogin o = saveOther(q, q.i("type"));
            Actor a = s().actor(o.actorId);
            return a != null ? wrap(ok("登录成功"), "actor", a, "DLogin", Map.of("id", o.id)) : wrap(ok("请绑定手机号"), "DLogin", Map.of("id", o.id));
        });
        r.put("actorValidate/otherLoginSMS.json", q -> q.s("mobile").matches("\\d{11}") ? sendSms(q.s("mobile")) : fail("请输入11位手机号码"));
        r.put("actorLogin/bindMobile.json", Api::bindMobile);
        r.put("actorLogin/queryBindStatus.json", q -> {
            if (s().actor(q.i("actorId")) == null) return wrap(fail("用户不存在"));
            int[] st = new int[4];
            for (OtherLogin o : s().otherLogins) if (o.actorId == q.i("actorId")) st[o.type] = 1;
            return wrap(ok("查询成功"), "bindStatus", Map.of("wechat", st[1], "qq", st[2], "sina", st[3]));
        });
        r.put("actorLogin/bindOther.json", q -> {
            int type = q.i("type");
            if (s().actor(q.i("actorId")) == null) return fail("用户不存在");
            if (q.s("uid").isEmpty() || type < 1 || type > 3) return fail("第三方账号信息不完整");
            for (OtherLogin o : s().otherLogins) if (o.actorId == q.i("actorId") && o.type == type) return fail("已绑定" + PLATFORMS[type] + "账号");
            OtherLogin o = other(q.s("uid"), type);
            if (o != null && o.actorId != 0) return fail("该" + PLATFORMS[type] + "账号已绑定其他手机号");
            saveOther(q, type).actorId = q.i("actorId");
            return ok("绑定成功");
        });
        // ---- crews, roles, applications ----
        r.put("dMovieType/queryMovieType.json", q -> wrap(ok("查询成功"), "DMovieTypeList", s().seed.get("movieTypes")));
        r.put("crewMessage/queryCrewMessageList.json", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : s().crews)
                if ((q.i("movieId") == 0 || c.get("movieId").getAsInt() == q.i("movieId")) && s().str(c, "shotPlace").contains(q.s("shotPlace")))
                    list.add(s().crewOut(c, q.host));
            return wrap(ok("查询成功"), "pageBean", page(list, q.i("curPage")));
        });
        r.put("crewRole/queryCrewRoleList.json", q -> wrap(ok("查询成功"), "crewRoleList", roles(q.i("messageId"), 0, 0)));
        r.put("crewMessage/queryCrewMessageDetail.json", q -> {
            JsonObject c = s().crew(q.i("messageId"));
            if (c == null) return wrap(fail("剧组不存在"));
            s().crewReads.merge(c.get("id").getAsInt(), 1, Integer::sum);
            return wrap(ok("查询成功"), "crewMessage", s().crewOut(c, q.host), "crewRoleList", roles(c.get("id").getAsInt(), 0, q.i("actorId")));
        });
        r.put("crewMessage/queryCrewMessage.json", q -> {
            JsonObject c = s().crew(q.i("messageId"));
            if (c == null) return wrap(fail("剧组不存在"));
            return wrap(ok("查询成功"), "crewMessage", s().crewOut(c, q.host), "crewRole", roles(c.get("id").getAsInt(), q.i("crewRole"), 0));
        });
        r.put("crewMessage/ResumeDelivery.json", q -> apply(q, false));
        r.put("crewMatching/queryGroup.json", q -> apply(q, true));
        // ---- square ----
        r.put("square/querySquare.json", q -> {
            List<Post> list = newestFirst(s().posts);
            if (q.i("orderBy") == 2) list.sort(Comparator.comparingInt((Post p) -> p.praise + p.commentCount + p.forward).reversed());
            return wrap(ok("查询成功"), "pageBean", topics(list, q));
        });
        r.put("square/queryMySquare.json", q -> wrap(ok("查询成功"), "pageBean", topics(newestFirst(filter(s().posts, p -> p.actorId == q.i("actorId"))), q)));
        r.put("square/queryInteract.json", q -> {
            int me = q.i("actorId"), type = q.i("type");
            List<Post> list = filter(newestFirst(s().posts), p -> (type != 3 && !filter(s().comments, c -> c.postId == p.id && c.actorId == me).isEmpty())
                    || (type != 1 && !filter(s().praises, x -> x.postId == p.id && x.actorId == me).isEmpty()));
            return wrap(ok("查询成功"), "pageBean", topics(list, q));
        });
        r.put("square/publishSquare.json", q -> {
            if (s().actor(q.i("actorId")) == null) return fail("用户不存在");
            if (q.s("content").isEmpty()) return fail("内容不能为空");
            Post p = new Post();
            p.id = s().nextId++;
            p.actorId = q.i("actorId");
            p.content = q.s("content");
            p.state = q.i("state");
            p.addTime = System.currentTimeMillis();
            for (Upload u : q.files("file")) p.imgs.add(url(q.host, ActorServer.save(u, ".png")));
            s().posts.add(p);
            s().addPoints(p.actorId, INTERACT, "publish");
            return ok("分享成功");
        });
        r.put("square/getSquare.json", Api::topicDetail);
        r.put("square/queryBeenComment.json", q -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Comment c : newestFirst(filter(s().comments, c -> c.postId == q.i("squareId") && c.parentId == 0))) {
                Map<String, Object> m = comment(c);
                Actor a = s().actor(c.actorId);
                m.put("headImg", a == null ? "" : a.headImg);
                m.put("integralName", a == null ? "" : a.integralName);
                m.put("addTime", c.addTime);
                List<Map<String, Object>> kids = new ArrayList<>();
                for (Comment k : filter(s().comments, k -> k.parentId == c.id)) kids.add(comment(k));
                m.put("beenCommentList", kids);
                items.add(m);
            }
            return wrap(ok("查询成功"), "pageBean", page(items, q.i("curPage")));
        });
        r.put("square/commentSquare.json", Api::comment);
        r.put("square/queryNewest.json", q -> {
            List<Map<String, Object>> newest = new ArrayList<>();
            for (Post p : newestFirst(s().posts).subList(0, Math.min(PAGE, s().posts.size())))
                newest.add(map("id", p.id, "imgUrl", p.imgs.isEmpty() ? "" : p.imgs.get(0), "content", p.content, "readCount", p.readCount));
            Map<String, Object> m = wrap(ok("查询成功"), "newest", newest);
            Actor week = s().actor(s().star(weekStart(), Long.MAX_VALUE)), month = s().actor(s().star(monthStart(), Long.MAX_VALUE));
            if (week != null) m.put("weekStar", s().profile(week, false));
            if (month != null) m.put("monthStar", s().profile(month, false));
            return m;
        });
        r.put("square/praiseSquare.json", Api::praise);
        r.put("square/queryPraise.json", q -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Praise x : newestFirst(filter(s().praises, x -> x.postId == q.i("squareId")))) {
                Actor a = s().actor(x.actorId);
                if (a != null) items.add(map("actorId", a.id, "nickName", s().name(a), "headImg", a.headImg, "integralName", a.integralName));
            }
            return wrap(ok("查询成功"), "pageBean", page(items, q.i("curPage")));
        });
        r.put("square/delSquare.json", q -> {
            int id = q.i("id");
            if (!s().posts.removeIf(p -> p.id == id)) return fail("帖子不存在");
            s().comments.removeIf(c -> c.postId == id);
            s().praises.removeIf(x -> x.postId == id);
            s().notices.removeIf(n -> n.squareId == id);
            return ok("删除成功");
        });
        // ---- points ----
        r.put("actorSign/addSign.json", q -> {
            int me = q.i("actorId");
            if (s().actor(me) == null) return fail("用户不存在");
            if (signedOn(me, LocalDate.now(zone()))) return fail("今天已经签到过了");
            s().addPoints(me, SIGN, "sign");
            return ok("签到成功，获得" + s().seedInt("points", "sign") + "积分");
        });
        r.put("actorSign/querySignDay.json", q -> {
            LocalDate d = LocalDate.now(zone());
            if (!signedOn(q.i("actorId"), d)) d = d.minusDays(1);
            int n = 0;
            while (signedOn(q.i("actorId"), d.minusDays(n))) n++;
            return ok(String.valueOf(n));
        });
        r.put("actorIntegral/queryActorIntegraList.json", q -> {
            if (s().actor(q.i("actorId")) == null) return wrap(fail("用户不存在"));
            return wrap(ok("查询成功"), "actorIntegraVo", map("sign", days(q.i("actorId"), SIGN), "invite", days(q.i("actorId"), INVITE), "interact", days(q.i("actorId"), INTERACT)));
        });
        r.put("dIntegraHonor/getIntegraHonor.json", q -> {
            Actor a = s().actor(q.i("actorId"));
            if (a == null) return wrap(fail("用户不存在"));
            JsonObject lv = s().level(a.integra).deepCopy();
            lv.addProperty("integra", a.integra);
            return wrap(ok("查询成功"), "DIntegraHonor", lv);
        });
        r.put("actorStar/queryActorStarList.json", Api::starRecord);
        // ---- messages and notices ----
        Function<Req, Object> msgs = q -> wrap(ok("查询成功"), "messageList", newestFirst(filter(s().messages, m -> m.actorId == q.i("actorId"))));
        r.put("message/toMessage.json", msgs);
        r.put("message/queryInterview.json", q -> wrap(ok("查询成功"), "messageList",
                newestFirst(filter(s().messages, m -> m.actorId == q.i("actorId") && m.type == 1 && (q.i("messageId") == 0 || m.id == q.i("messageId"))))));
        r.put("message/queryRecommend.json", q -> {
            Actor a = s().actor(q.i("actorId"));
            return a == null ? wrap(fail("用户不存在")) : wrap(ok("查询成功"), "messageList", recommend(a, q.host));
        });
        r.put("message/readMessage.json", q -> {
            int n = 0;
            for (Message m : s().messages) if (m.actorId == q.i("actorId") && m.state == 0) {
                m.state = 1;
                n++;
            }
            return ok("已读" + n + "条消息");
        });
        r.put("message/editMessage.json", q -> {
            for (Message m : s().messages) if (m.id == q.i("id")) {
                m.state = 1;
                return ok("已读");
            }
            return fail("消息不存在");
        });
        r.put("message/delMessage.json", q -> s().messages.removeIf(m -> m.actorId == q.i("actorId")) ? ok("清除成功") : fail("消息列表无数据"));
        r.put("message/delOneMessage.json", q -> s().messages.removeIf(m -> m.id == q.i("id")) ? ok("删除成功") : fail("消息不存在"));
        r.put("message/toSquareMessage.json", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Notice n : newestFirst(filter(s().notices, n -> n.actorId == q.i("actorId")))) {
                Actor from = s().actor(n.fromActorId);
                Post p = post(n.squareId);
                list.add(map("id", n.id, "squareId", n.squareId, "actorId", n.fromActorId, "title", n.title, "content", n.content,
                        "headImg", from == null ? "" : from.headImg, "squareImg", p == null || p.imgs.isEmpty() ? "" : p.imgs.get(0), "state", n.state, "addTime", n.addTime));
                n.state = 1;
            }
            return wrap(ok("查询成功"), "squareMessageList", list);
        });
        // ---- about ----
        r.put("dVersion/queryVersion.json", q -> wrap(ok("查询成功"), "DVersion", s().seed.get("version")));
        r.put("feedback/addFeedback.json", q -> {
            if (q.s("content").isEmpty()) return fail("请输入反馈内容");
            List<Upload> f = q.files("file");
            s().feedback.add(map("actorId", q.i("actorId"), "content", q.s("content"), "img", f.isEmpty() ? "" : url(q.host, ActorServer.save(f.get(0), ".png")),
                    "addTime", System.currentTimeMillis()));
            return ok("反馈成功");
        });
        r.put("advertisement/queryAdvertisement.json", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : s().seed.getAsJsonArray("banners"))
                if (e.getAsJsonObject().get("type").getAsString().equals(q.s("type"))) list.add(map("img", e.getAsJsonObject().get("img").getAsString()));
            return wrap(ok("查询成功"), "advertisementList", list);
        });
    }

    // ---- SMS ----
    static Map<String, Object> sendSms(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        s().sms.put(mobile, new Sms(code, System.currentTimeMillis() + SMS_VALID_MS));
        s().lastCode.put(mobile, code);
        // No text message is sent here. The code only goes to standard output and to lastCode,
        // where tests read it through ActorServer.sentCode. A real phone therefore never receives
        // it, unlike with the app's real backend, which has to deliver the code for a user to
        // register.
        System.out.println("SMS " + mobile + " " + code);
        return ok("验证码已发出");
    }

    /** True (and the code is used up) when code is the unexpired one last sent to mobile. */
    static boolean checkSms(String mobile, String code) {
        Sms sms = s().sms.get(mobile);
        if (sms == null || sms.expires() < System.currentTimeMillis() || !sms.code().equals(code)) return false;
        s().sms.remove(mobile);
        return true;
    }

    // ---- account ----
    static Object register(Req q) {
        String mobile = q.s("mobile"), invite = q.s("studioInvitationcode");
        if (!mobile.matches("\\d{11}")) return wrap(fail("请输入11位手机号码"));
        if (s().byMobile(mobile) != null) return wrap(fail("该手机号已注册"));
        if (q.s("password").length() < 8) return wrap(fail("密码至少8位"));
        Actor inviter = invite.isEmpty() ? null : s().byMobile(invite);
        if (!invite.isEmpty() && inviter == null) return wrap(fail("邀请码不存在"));
        if (!checkSms(mobile, q.s("code"))) return wrap(fail("验证码错误或已过期"));
        Actor a = s().newActor(mobile, q.s("password"));
        if (inviter != null) s().addPoints(inviter.id, INVITE, "invite");
        return wrap(ok("注册成功"), "actor", a);
    }

    static Object bindMobile(Req q) {
        OtherLogin o = null;
        for (OtherLogin x : s().otherLogins) if (x.id == q.i("loginId")) o = x;
        if (o == null) return wrap(fail("第三方登录信息不存在，请重新登录"));
        if (!q.s("mobile").matches("\\d{11}")) return wrap(fail("请输入11位手机号码"));
        if (!checkSms(q.s("mobile"), q.s("code"))) return wrap(fail("验证码错误或已过期"));
        Actor a = s().byMobile(q.s("mobile"));
        if (a == null) {
            // a new account without a password; one can be set through 找回密码
            a = s().newActor(q.s("mobile"), "");
            if (!o.name.isEmpty()) a.nickName = o.name;
            a.headImg = o.headImg;
            a.sex = o.sex.equals("女") || o.sex.equals("0") || o.sex.startsWith("f") ? 0 : 1;
        } else {
            for (OtherLogin x : s().otherLogins)
                if (x.actorId == a.id && x.type == o.type && x != o) return wrap(fail("该手机号已绑定其他" + PLATFORMS[o.type] + "账号"));
        }
        o.actorId = a.id;
        return wrap(ok("绑定成功"), "actor", s().actor(a.id));
    }

    static OtherLogin other(String uid, int type) {
        for (OtherLogin o : s().otherLogins) if (o.uid.equals(uid) && o.type == type) return o;
        return null;
    }

    /** The record of the request's third-party account (made on first use), with the name, picture and sex it sent. */
    static OtherLogin saveOther(Req q, int type) {
        OtherLogin o = other(q.s("uid"), type);
        if (o == null) {
            o = new OtherLogin();
            o.id = s().nextId++;
            o.uid = q.s("uid");
            o.type = type;
            s().otherLogins.add(o);
        }
        o.name = q.s("name");
        o.headImg = q.s("headImg");
        o.sex = q.s("sex");
        return o;
    }

    // ---- profile ----
    static Object perfect(Req q) {
        Actor a = s().actor(q.i("id"));
        if (a == null) return wrap(fail("用户不存在"));
        if (q.s("nickName").isEmpty()) return wrap(fail("请输入用户昵称"));
        if (!q.s("mobile").isEmpty() && !q.s("mobile").equals(a.mobile)) return wrap(fail("手机号不能在这里修改"));
        if (q.i("broker") != 0 && (q.s("brokerageFirm").isEmpty() || q.s("brokerMobile").isEmpty())) return wrap(fail("请输入经纪公司和经纪人电话"));
        List<Integer> lab = ids(q.s("lab"), s().allLabels(a.id).stream().map(x -> x.id).toList());
        List<Integer> sp = ids(q.s("sp"), s().allSpecialties(a.id).stream().map(x -> x.id).toList());
        List<Integer> line = ids(q.s("line"), s().lines.stream().map(x -> x.id).toList());
        if (line.isEmpty()) return wrap(fail("请选择至少一个线位"));
        a.realName = q.s("realName");
        a.nickName = q.s("nickName");
        a.birthday = q.s("birth");
        a.sex = q.i("sex") == 0 ? 0 : 1;
        a.height = q.i("height");
        a.weight = q.i("weight");
        a.constellation = q.i("constellation");
        a.school = q.s("school");
        a.major = q.s("major");
        a.language = q.s("language");
        a.broker = q.i("broker") != 0 ? 1 : 0;
        a.brokerageFirm = a.broker == 0 ? "" : q.s("brokerageFirm");
        a.brokerMobile = a.broker == 0 ? "" : q.s("brokerMobile");
        a.remark = q.s("remark");
        a.display = q.i("display");
        a.lables = lab;
        a.specialiy = sp;
        a.line = line;
        // a saved profile that matches open roles brings a 剧组推荐 message (type 2), once while it is unread
        int n = recommend(a, q.host).size();
        if (n > 0 && filter(s().messages, m -> m.actorId == a.id && m.type == 2 && m.state == 0).isEmpty())
            message(a.id, 2, "剧组推荐", "根据您的资料，为您推荐了" + n + "个剧组角色", null, null);
        return wrap(ok("保存成功"));
    }

    static List<Integer> ids(String csv, List<Integer> known) {
        List<Integer> out = new ArrayList<>();
        for (String x : csv.split(",")) {
            try {
                int id = Integer.parseInt(x.trim());
                if (known.contains(id) && !out.contains(id)) out.add(id);
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }

    static Object addTag(Req q, boolean label) {
        Actor a = s().actor(q.i("actorId"));
        String name = label ? q.s("label") : q.s("specialtyName");
        if (a == null) return fail("用户不存在");
        if (name.isEmpty() || name.length() > 8) return fail("标签为1到8个字");
        boolean exists = label ? s().allLabels(a.id).stream().anyMatch(x -> x.labelName.equals(name))
                : s().allSpecialties(a.id).stream().anyMatch(x -> x.specialtyName.equals(name));
        if (exists) return fail("标签已存在");
        int id = s().nextId++;
        if (label) {
            Label l = new Label();
            l.id = id;
            l.labelName = name;
            l.actorId = a.id;
            s().customLabels.add(l);
            if (a.lables.size() < 3) a.lables.add(id);
        } else {
            Specialty l = new Specialty();
            l.id = id;
            l.specialtyName = name;
            l.actorId = a.id;
            s().customSpecialties.add(l);
            if (a.specialiy.size() < 3) a.specialiy.add(id);
        }
        return ok("添加成功");
    }

    static List<Map<String, Object>> videos(Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Video v : filter(s().videos, v -> v.actorId == q.i("actorId")))
            list.add(map("id", v.id, "actorId", v.actorId, "videoUrl", v.videoUrl, "videoImg", url(q.host, ActorServer.VIDEO_IMG), "shootTime", v.shootTime, "addTime", v.addTime));
        return list;
    }

    static Object saveWork(Req q, Work w) {
        if (s().actor(q.i("actorId")) == null) return fail("用户不存在");
        for (String k : new String[]{"movieName", "roleName", "directorName", "cooperationActor"})
            if (q.s(k).isEmpty()) return fail("请填写完整的作品信息");
        boolean typeKnown = false;
        for (JsonElement e : s().seed.getAsJsonArray("movieTypes")) typeKnown |= e.getAsJsonObject().get("id").getAsInt() == q.i("movieTypeId");
        if (!typeKnown) return fail("请选择作品类型");
        if (w == null) {
            w = new Work();
            w.id = s().nextId++;
            w.actorId = q.i("actorId");
            s().works.add(w);
        }
        w.movieTypeId = q.i("movieTypeId");
        w.movieName = q.s("movieName");
        w.roleName = q.s("roleName");
        w.directorName = q.s("directorName");
        w.cooperationActor = q.s("cooperationActor");
        return ok("保存成功");
    }

    static Object idCard(Req q) {
        int me = q.i("actorId");
        if (s().actor(me) == null) return fail("用户不存在");
        if (q.s("cardNo").isEmpty() || q.s("realName").isEmpty()) return fail("请填写姓名和身份证号");
        Card c = s().card(me);
        if (q.i("id") > 0 && (c == null || c.id != q.i("id"))) return fail("认证记录不存在");
        if (c != null && c.state == 1) return fail("已通过实名认证");
        List<Upload> f1 = q.files("file1"), f2 = q.files("file2");
        if (c == null && (f1.isEmpty() || f2.isEmpty())) return fail("请上传身份证正反面照片");
        if (c == null) {
            c = new Card();
            c.id = s().nextId++;
            c.actorId = me;
            s().cards.add(c);
        }
        c.cardNo = q.s("cardNo");
        c.realName = q.s("realName");
        if (!f1.isEmpty()) c.cardImg1 = url(q.host, ActorServer.save(f1.get(0), ".png"));
        if (!f2.isEmpty()) c.cardImg2 = url(q.host, ActorServer.save(f2.get(0), ".png"));
        c.state = 0;
        // the review (check of the ID number) happens actor.reviewSeconds after submission
        c.reviewAt = System.currentTimeMillis() + 1000L * Integer.getInteger("actor.reviewSeconds", 30);
        return ok("提交成功，等待审核");
    }

    // ---- crews ----
    static List<JsonObject> roles(int crewId, int roleId, int actorId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : s().roles)
            if (r.get("messageId").getAsInt() == crewId && (roleId == 0 || r.get("id").getAsInt() == roleId)) list.add(s().roleOut(r, actorId));
        return list;
    }

    static Object apply(Req q, boolean group) {
        int me = q.i("actorId");
        JsonObject role = s().role(q.i("roleId"));
        if (s().actor(me) == null) return fail("用户不存在");
        if (role == null || (group && role.get("messageId").getAsInt() != q.i("messageId"))) return fail("角色不存在");
        if (group != (role.get("lineId").getAsInt() == 4)) return fail(group ? "该角色不是群演" : "群演请加入剧组群");
        String key = me + ":" + role.get("id").getAsInt();
        if (!s().applied.add(key)) return fail("您已申请过该角色");
        JsonObject crew = s().crew(role.get("messageId").getAsInt());
        String film = s().str(crew, "filmName");
        Message m = group ? message(me, 0, "群演报名", "您已报名加入《" + film + "》群演群（" + s().str(role, "city") + "，" + s().str(role, "personCount") + "人），请留意剧组通知。", crew, role)
                : message(me, 1, "面试邀请", "《" + film + "》剧组已收到您对角色「" + s().str(role, "roleName") + "」的简历，邀请您参加面试。", crew, role);
        m.messageImg = url(q.host, s().str(crew, "messageImg"));
        return ok(group ? "报名成功" : "简历发送成功");
    }

    static Message message(int actorId, int type, String title, String content, JsonObject crew, JsonObject role) {
        Message m = new Message();
        m.id = s().nextId++;
        m.actorId = actorId;
        m.type = type;
        m.title = title;
        m.content = content;
        m.addTime = System.currentTimeMillis();
        if (crew != null) {
            m.messageId = crew.get("id").getAsInt();
            m.filmName = s().str(crew, "filmName");
        }
        if (role != null) {
            m.crewRole = role.get("id").getAsInt();
            m.roleName = s().str(role, "roleName");
        }
        s().messages.add(m);
        return m;
    }

    /** Open roles (not 群演) that fit the actor's sex, height and age and that the actor has not applied for. */
    static List<Map<String, Object>> recommend(Actor a, String host) {
        List<Map<String, Object>> list = new ArrayList<>();
        int age = -1;
        try {
            age = Period.between(LocalDate.parse(a.birthday, java.time.format.DateTimeFormatter.ofPattern("y-M-d")), LocalDate.now(zone())).getYears();
        } catch (RuntimeException ignored) {
        }
        for (JsonObject r : s().roles) {
            int id = r.get("id").getAsInt();
            if (r.get("lineId").getAsInt() == 4 || r.get("sex").getAsInt() != a.sex || s().applied.contains(a.id + ":" + id)) continue;
            if (a.height > 0 && (a.height < r.get("heightLow").getAsInt() || a.height > r.get("heightHigh").getAsInt())) continue;
            if (age >= 0 && (age < r.get("ageLow").getAsInt() || age > r.get("ageHigh").getAsInt())) continue;
            JsonObject crew = s().crew(r.get("messageId").getAsInt());
            list.add(map("id", id, "type", 2, "messageId", crew.get("id").getAsInt(), "crewRole", id, "filmName", s().str(crew, "filmName"),
                    "roleName", s().str(r, "roleName"), "messageImg", url(host, s().str(crew, "messageImg")),
                    "content", "推荐角色：《" + s().str(crew, "filmName") + "》" + s().str(r, "roleName")));
        }
        return list;
    }

    // ---- square ----
    static Post post(int id) {
        for (Post p : s().posts) if (p.id == id) return p;
        return null;
    }

    static Map<String, Object> topic(Post p) {
        Actor a = s().actor(p.actorId);
        List<Map<String, Object>> imgs = new ArrayList<>();
        for (String u : p.imgs) imgs.add(map("imgUrl", u));
        return map("id", p.id, "actorId", p.actorId, "content", p.content, "addTime", p.addTime, "praise", p.praise, "commentCount", p.commentCount,
                "forward", p.forward, "readCount", p.readCount, "state", p.state, "nickName", s().name(a), "headImg", a == null ? "" : a.headImg,
                "integralName", a == null ? "" : a.integralName, "imgList", imgs);
    }

    static Map<String, Object> topics(List<Post> list, Req q) {
        Map<String, Object> page = page(list, q.i("curPage"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object p : (List<?>) page.get("items")) items.add(topic((Post) p));
        page.put("items", items);
        return page;
    }

    static Object topicDetail(Req q) {
        Post p = post(q.i("squareId"));
        if (p == null) return wrap(fail("帖子不存在或已删除"));
        p.readCount++;
        Map<String, Object> master = topic(p);
        boolean liked = !filter(s().praises, x -> x.postId == p.id && x.actorId == q.i("actorId")).isEmpty();
        master.put("praiseType", liked ? 1 : 0);
        master.put("realName", master.get("nickName"));
        List<Map<String, Object>> praiseList = new ArrayList<>();
        for (Praise x : newestFirst(filter(s().praises, x -> x.postId == p.id))) {
            Actor a = s().actor(x.actorId);
            praiseList.add(map("id", x.actorId, "actorId", x.actorId, "headImg", a == null ? "" : a.headImg));
        }
        return wrap(ok("查询成功"), "squareVO", map("master", master, "praiseList", praiseList, "imgList", master.get("imgList"),
                "nickName", master.get("nickName"), "integralName", master.get("integralName"), "headImg", master.get("headImg")));
    }

    static Map<String, Object> comment(Comment c) {
        Actor to = s().actor(c.replyActorId);
        return map("id", c.id, "actorId", c.actorId, "realName", s().name(s().actor(c.actorId)), "beenCommentId", c.parentId,
                "beenCommentName", s().name(to), "content", c.content);
    }

    static Object comment(Req q) {
        int me = q.i("reviewerId");
        if (s().actor(me) == null) return fail("用户不存在");
        if (q.s("content").isEmpty()) return fail("评论内容不能为空");
        Comment c = new Comment();
        Post p = post(q.i("squareId"));
        if (p == null) {
            // squareId names a comment: the reply goes under its top-level comment
            Comment to = null;
            for (Comment x : s().comments) if (x.id == q.i("squareId")) to = x;
            if (to == null) return fail("帖子不存在或已删除");
            p = post(to.postId);
            c.parentId = to.parentId == 0 ? to.id : to.parentId;
            c.replyActorId = to.actorId;
        }
        c.id = s().nextId++;
        c.postId = p.id;
        c.actorId = me;
        c.content = q.s("content");
        c.addTime = System.currentTimeMillis();
        s().comments.add(c);
        p.commentCount++;
        String who = s().name(s().actor(me));
        if (p.actorId != me) notice(p.actorId, me, p.id, who + " 评论了你的帖子", c.content);
        if (c.replyActorId != 0 && c.replyActorId != me && c.replyActorId != p.actorId) notice(c.replyActorId, me, p.id, who + " 回复了你的评论", c.content);
        s().addPoints(me, INTERACT, "comment");
        return ok("评论成功");
    }

    static void notice(int to, int from, int squareId, String title, String content) {
        Notice n = new Notice();
        n.id = s().nextId++;
        n.actorId = to;
        n.fromActorId = from;
        n.squareId = squareId;
        n.title = title;
        n.content = content;
        n.addTime = System.currentTimeMillis();
        s().notices.add(n);
    }

    static Object praise(Req q) {
        int me = q.i("actorId");
        Post p = post(q.i("squareId"));
        if (s().actor(me) == null) return fail("用户不存在");
        if (p == null) return fail("帖子不存在或已删除");
        if (q.i("state") == 3) {
            p.forward++;
            s().addPoints(me, INTERACT, "share");
            return ok("转发成功");
        }
        if (q.i("state") != 1) return fail("不支持的操作");
        if (!filter(s().praises, x -> x.postId == p.id && x.actorId == me).isEmpty()) return fail("您已经赞过了");
        Praise x = new Praise();
        x.postId = p.id;
        x.actorId = me;
        s().praises.add(x);
        p.praise++;
        if (p.actorId != me) notice(p.actorId, me, p.id, s().name(s().actor(me)) + " 赞了你的帖子", p.content);
        s().addPoints(me, INTERACT, "praise");
        return ok("点赞成功");
    }

    // ---- points ----
    static boolean signedOn(int actorId, LocalDate d) {
        for (Points p : s().points) if (p.actorId() == actorId && p.kind() == SIGN && day(p.time()).equals(d)) return true;
        return false;
    }

    /** Points of one kind in the last 7 days, one IntegralSignEntity per day. */
    static List<Map<String, Object>> days(int actorId, int kind) {
        Map<LocalDate, Map<String, Object>> byDay = new LinkedHashMap<>();
        LocalDate from = LocalDate.now(zone()).minusDays(6);
        for (Points p : s().points) {
            if (p.actorId() != actorId || p.kind() != kind || day(p.time()).isBefore(from)) continue;
            Map<String, Object> e = byDay.computeIfAbsent(day(p.time()), d -> map("id", byDay.size() + 1, "actorId", actorId, "addTime", p.time(), "integralView", 0, "integralType", kind));
            e.put("integralView", (Integer) e.get("integralView") + p.points());
        }
        return new ArrayList<>(byDay.values());
    }

    /** Every week and month (the current ones included) in which this actor earned the most points. */
    static Object starRecord(Req q) {
        Actor a = s().actor(q.i("actorId"));
        if (a == null) return wrap(fail("用户不存在"));
        List<Map<String, Object>> list = new ArrayList<>();
        long first = s().points.stream().mapToLong(Points::time).min().orElse(Long.MAX_VALUE);
        LocalDate today = LocalDate.now(zone());
        Photo main = s().mainPhoto(a.id);
        String photo = main != null ? main.img : a.headImg;
        for (int type = 1; type <= 2 && first != Long.MAX_VALUE; type++) {
            LocalDate d = type == 1 ? day(first).with(java.time.DayOfWeek.MONDAY) : day(first).withDayOfMonth(1);
            for (; !d.isAfter(today); d = type == 1 ? d.plusWeeks(1) : d.plusMonths(1)) {
                long f = ms(d), t = ms(type == 1 ? d.plusWeeks(1) : d.plusMonths(1));
                if (s().star(f, t) == a.id)
                    list.add(map("actorId", a.id, "type", type, "actorSort", 1, "photoUrl", photo, "integra", s().pointsIn(a.id, f, t), "addTime", d.toString()));
            }
        }
        list.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("addTime")).reversed());
        for (int i = 0; i < list.size(); i++) list.get(i).put("id", i + 1);
        // No record: the list is left out (No1RecordActivity then says 数据为空).
        return list.isEmpty() ? wrap(ok("暂无冠军记录")) : wrap(ok("查询成功"), "actorStarList", list);
    }
}

package com.tornerio.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The company area's routes on the stand-in backend: the albums and their photos (list, create,
 * rename, delete; photo upload, delete, move), the certificates (own or another company's, upload,
 * delete), the verification (status, picture uploads, re-upload, submit), the company query
 * (timeline, software copyrights), the industry list, the cloud push of a product, and the
 * stored pictures.
 */
class CompanyRoutes {
    private static final String PHOTO = "/api/CompanyPhoto.ashx?action=";
    private static final String CERTIFICATE = "/api/Certificate.ashx?action=";
    private static final String AUTH = "/api/Renzheng.ashx?action=";
    private static final String QUERY = "/api/CompanyQuery.ashx?Method=";
    /** The verification's upload flag that each picture type sets. */
    private static final String[][] AUTH_FIELDS = {{"3", "IDCard"}, {"4", "IDCardReverse"}, {"5", "IDCardInHand"},
            {"6", "BusinessLicense"}, {"10", "AuthorizationPage"}, {"11", "Qualification"}, {"12", "Qualification2"},
            {"13", "Qualification3"}};

    static void register(BackendServer server) {
        server.route(PHOTO + "Image", (request, records) -> records.picture("company_images", request.param("Id")));

        server.route(PHOTO + "CoverList", (request, records) -> {
            if (records.signedInUser(request) == null) {
                return Records.types("Data", new JSONArray());
            }
            List<JSONObject> albums = new ArrayList<>();
            for (JSONObject album : records.whereEquals("company_albums", "UserCustomerId", request.param("UserCustomerId"))) {
                List<JSONObject> photos = photosOf(records, album.getIntValue("ID"));
                JSONObject row = (JSONObject) album.clone();
                row.put("Counts", photos.size());
                row.put("IndexImgUrl", photos.isEmpty() ? "" : imageUrl(request, photos.get(0).getIntValue("ImageId")));
                albums.add(row);
            }
            return Records.types("Data", albums);
        });
        server.route(PHOTO + "AddGroup", (request, records) -> {
            String name = request.param("groupName");
            if (records.signedInUser(request) == null || empty(name)) {
                return Records.result(false, "相册名称不能为空");
            }
            if (!records.where("company_albums", a -> a.getString("UserCustomerId").equals(request.param("UserCustomerId"))
                    && a.getString("ImagesCategoryName").equals(name)).isEmpty()) {
                return Records.result(false, "相册名称已存在");
            }
            JSONObject album = new JSONObject();
            album.put("UserCustomerId", request.param("UserCustomerId"));
            album.put("ImagesCategoryName", name);
            album.put("IsEditor", 1);
            records.insert("company_albums", "ID", album);
            return Records.result(true, "创建成功");
        });
        server.route(PHOTO + "RenameGroup", (request, records) -> {
            JSONObject album = editableAlbum(request, records, request.param("groupID"));
            if (album == null || empty(request.param("groupName"))) {
                return Records.result(false, "重命名失败");
            }
            album.put("ImagesCategoryName", request.param("groupName"));
            return Records.result(true, "重命名成功");
        });
        server.route(PHOTO + "DeleteGroup", (request, records) -> {
            JSONObject album = editableAlbum(request, records, request.param("groupID"));
            if (album == null) {
                return Records.result(false, "删除失败");
            }
            records.table("company_albums").remove(album);
            records.table("company_photos").removeAll(photosOf(records, album.getIntValue("ID")));
            return Records.result(true, "删除成功");
        });
        server.route(PHOTO + "PhotoList", (request, records) -> {
            if (ownAlbum(request, records, request.param("id")) == null) {
                return Records.types("Data", new JSONArray());
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject photo : photosOf(records, request.intParam("id", 0))) {
                JSONObject row = new JSONObject();
                row.put("ID", photo.getIntValue("ID"));
                row.put("ImagesUrl", imageUrl(request, photo.getIntValue("ImageId")));
                rows.add(row);
            }
            return Records.types("Data", Records.page(rows, request.intParam("PageIndex", 1), request.intParam("PageSize", 10)));
        });
        server.route(PHOTO + "Upload", (request, records) -> {
            List<byte[]> pictures = pictures(request);
            if (ownAlbum(request, records, request.param("id")) == null || pictures.isEmpty()) {
                return Records.result(false, "上传失败");
            }
            for (byte[] picture : pictures) {
                JSONObject photo = new JSONObject();
                photo.put("GroupID", request.intParam("id", 0));
                photo.put("ImageId", records.storePicture("company_images", picture));
                records.insert("company_photos", "ID", photo);
            }
            return Records.result(true, "上传成功");
        });
        server.route(PHOTO + "Delete", (request, records) -> {
            List<JSONObject> photos = ownPhotos(request, records, request.param("ids"));
            records.table("company_photos").removeAll(photos);
            return Records.result(!photos.isEmpty(), photos.isEmpty() ? "删除失败" : "删除成功");
        });
        server.route(PHOTO + "Move", (request, records) -> {
            JSONObject target = ownAlbum(request, records, request.param("localGroup"));
            List<JSONObject> photos = ownPhotos(request, records, request.param("id"));
            photos.removeIf(photo -> !photo.getString("GroupID").equals(request.param("groupID")));
            if (target == null || photos.isEmpty()) {
                return Records.result(false, "移动失败");
            }
            for (JSONObject photo : photos) {
                photo.put("GroupID", target.getIntValue("ID"));
            }
            return Records.result(true, "移动成功");
        });

        server.route(CERTIFICATE + "List", (request, records) -> {
            JSONArray rows = new JSONArray();
            for (JSONObject certificate : records.whereEquals("company_certificates", "UserId", request.param("UserId"))) {
                JSONObject row = new JSONObject();
                row.put("ID", certificate.getString("ID"));
                row.put("Img", imageUrl(request, certificate.getIntValue("ImageId")));
                rows.add(row);
            }
            Collections.reverse(rows);
            return rows;
        });
        server.route(CERTIFICATE + "Upload", (request, records) -> {
            List<byte[]> pictures = pictures(request);
            if (records.signedInUser(request) == null || pictures.isEmpty() || !request.param("UserCustomerId").equals(request.param("UserId"))) {
                return Records.result(false, "上传失败");
            }
            for (byte[] picture : pictures) {
                JSONObject certificate = new JSONObject();
                for (String field : Arrays.asList("UserId", "certname", "organ", "startdate", "enddate")) {
                    certificate.put(field, request.param(field));
                }
                certificate.put("ImageId", records.storePicture("company_images", picture));
                records.insert("company_certificates", "ID", certificate);
            }
            return Records.result(true, "上传成功");
        });
        server.route(CERTIFICATE + "Delete", (request, records) -> {
            List<String> ids = Arrays.asList(String.valueOf(request.param("ids")).split(","));
            List<JSONObject> certificates = records.signedInUser(request) != null ? records.where("company_certificates",
                    c -> c.getString("UserId").equals(request.param("UserCustomerId")) && ids.contains(c.getString("ID"))) : new ArrayList<>();
            records.table("company_certificates").removeAll(certificates);
            return certificates.isEmpty() ? "0" : "1";
        });

        server.route(AUTH + "getRenzhengInfo", (request, records) -> {
            JSONObject auth = auth(request, records);
            JSONObject answer = new JSONObject();
            answer.put("IsSuccess", auth != null);
            if (auth != null) {
                JSONObject sample = new JSONObject();
                for (String field : Arrays.asList("Default", "Positive", "Opposite", "Hold")) {
                    sample.put(field, imageUrl(request, records.table("company_auth_samples").getJSONObject(0).getIntValue(field)));
                }
                JSONObject types = new JSONObject();
                types.put("Data", Collections.singletonList(auth));
                types.put("IsRenzheng", canSubmit(auth) ? 1 : 0);
                types.put("Sample", sample);
                answer.put("Types", types);
            }
            return answer;
        });
        server.route(AUTH + "uploadImage", (request, records) -> {
            JSONObject auth = auth(request, records);
            String field = authField(request.param("imgType"));
            byte[] picture = request.files.get("ZMImgUrl");
            if (auth == null || field == null || picture == null || inAuditOrPassed(auth)) {
                return Records.result(false, "上传失败");
            }
            auth.put(field, 1);
            auth.put(field + "ImageId", records.storePicture("company_images", picture));
            return Records.result(true, "上传成功");
        });
        server.route(AUTH + "uploadAgain", (request, records) -> {
            JSONObject auth = auth(request, records);
            String field = authField(request.param("imgType"));
            if (auth == null || field == null || inAuditOrPassed(auth)) {
                return Records.result(false, "审核中的资料不能重新上传");
            }
            auth.put(field, 0);
            auth.remove(field + "ImageId");
            return Records.result(true, "请重新上传图片");
        });
        server.route(AUTH + "applyCation", (request, records) -> {
            JSONObject auth = auth(request, records);
            if (auth == null || !canSubmit(auth)) {
                return Records.result(false, "请先上传您的认证资料");
            }
            auth.put("AuditStatus", 0);
            auth.put("Remark", "");
            return Records.result(true, "认证申请已提交");
        });

        server.route(QUERY + "Deve", (request, records) -> Records.types("Deve",
                records.whereEquals("company_timeline", "CompanyId", request.param("cId"))));
        server.route(QUERY + "SoftRight", (request, records) -> Records.types("Softright",
                Records.page(records.whereEquals("company_softright", "CompanyId", request.param("cId")), request.intParam("PageIndex", 1), 10)));

        server.route("/api/SkyEye.ashx?methodData=GetTianYan", (request, records) -> {
            return Records.success("Industry", Records.page(records.where("skyeye_industries", row -> true),
                    request.intParam("PageIndex", 1), request.intParam("PageSize", 10)));
        });

        server.route("/api/Product.ashx?Method=onkeyPush", (request, records) -> {
            List<JSONObject> platforms = records.signedInUser(request) != null ? records.where("company_push_platforms",
                    p -> p.getString("ProductId").equals(request.param("productId"))
                            && p.getString("UserCustomerId").equals(request.param("UserCustomerId"))) : new ArrayList<>();
            for (JSONObject platform : platforms) {
                platform.put("IsPush", 1);
            }
            return Records.result(!platforms.isEmpty(), platforms.isEmpty() ? "推送失败" : "已推送到" + platforms.size() + "个平台");
        });
    }

    private static JSONObject ownAlbum(Request request, Records records, String id) {
        if (records.signedInUser(request) == null) {
            return null;
        }
        List<JSONObject> albums = records.where("company_albums", a -> a.getString("ID").equals(id)
                && a.getString("UserCustomerId").equals(request.param("UserCustomerId")));
        return albums.isEmpty() ? null : albums.get(0);
    }

    /** The user's album that the user may rename or delete. */
    private static JSONObject editableAlbum(Request request, Records records, String id) {
        JSONObject album = ownAlbum(request, records, id);
        return album != null && album.getIntValue("IsEditor") == 1 ? album : null;
    }

    /** An album's photos, newest first. */
    private static List<JSONObject> photosOf(Records records, int albumId) {
        List<JSONObject> photos = records.where("company_photos", p -> p.getIntValue("GroupID") == albumId);
        Collections.reverse(photos);
        return photos;
    }

    /** The photos named by the comma-separated ids that lie in the user's own albums. */
    private static List<JSONObject> ownPhotos(Request request, Records records, String ids) {
        List<String> wanted = Arrays.asList(String.valueOf(ids).split(","));
        return records.where("company_photos", p -> wanted.contains(p.getString("ID"))
                && ownAlbum(request, records, p.getString("GroupID")) != null);
    }

    /** The pictures of a multipart upload sent as Img1, Img2, ... */
    private static List<byte[]> pictures(Request request) {
        List<byte[]> pictures = new ArrayList<>();
        for (int i = 1; request.files.containsKey("Img" + i); i++) {
            pictures.add(request.files.get("Img" + i));
        }
        return pictures;
    }

    private static JSONObject auth(Request request, Records records) {
        if (records.signedInUser(request) == null) {
            return null;
        }
        List<JSONObject> rows = records.whereEquals("company_auth", "UserCustomerId", request.param("UserCustomerId"));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String authField(String imgType) {
        for (String[] field : AUTH_FIELDS) {
            if (field[0].equals(imgType)) {
                return field[1];
            }
        }
        return null;
    }

    private static boolean inAuditOrPassed(JSONObject auth) {
        return auth.getIntValue("AuditStatus") == 0 || auth.getIntValue("AuditStatus") == 1;
    }

    /** Not submitted or refused, with the ID card's three pictures and the business licence on the server. */
    private static boolean canSubmit(JSONObject auth) {
        return !inAuditOrPassed(auth) && auth.getIntValue("IDCard") == 1 && auth.getIntValue("IDCardReverse") == 1
                && auth.getIntValue("IDCardInHand") == 1 && auth.getIntValue("BusinessLicense") == 1;
    }

    private static String imageUrl(Request request, int imageId) {
        return request.base + "api/CompanyPhoto.ashx?action=Image&Id=" + imageId;
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }
}

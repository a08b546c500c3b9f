// Test stand-in for the app's shop server, which can't be had: the index area (homes, projects, custom app).
package stub.shop;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Index endpoints: Mall/index (swipes, nav, blocks 1001..1009 built from the catalogue),
 * mall/index_goods (recommend goods by sales, 10 a page), Project/index, Project/search (filter 1: the
 * recommended projects, 2: all), Project/detail,
 * project/book (keeps the booking) and order/mkapp (needs a session; keeps the form).
 */
public final class IndexApi {
    /** The app's route prefix (WebRoute): ROUTE + "project-1?..." opens a project. */
    static final String ROUTE = "http://oem.mall.example/Api/template/tpl/mcode/";
    static final String[] BLOCKS = {"今日推荐", "品牌专区", "特价好物", "新品上架", "精选好店", "居家生活", "数码潮品",
            "健康食品", "猜你喜欢"};
    /** Content entries of blocks 1001..1009, as their layouts show them. */
    static final int[] SLOTS = {1, 2, 3, 4, 4, 3, 3, 4, 5};

    /** A project (travel or business) of the project home. */
    public static class Project {
        public final int id;
        public String type, title, desc, image, qq;
        public List<String> tags;
        public boolean recommend;
        public int views;

        Project(int id, String type, String title, String desc, String image, boolean recommend, String... tags) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.desc = desc;
            this.image = image;
            this.recommend = recommend;
            this.tags = Arrays.asList(tags);
            this.qq = "80080080" + id;
            this.views = id * 11;
        }
    }

    public static void register(ShopServer s) {
        ShopState st = s.state;
        add(st, new Project(1, "1", "海岛五日游", "蓝天碧海，含往返机票与海景酒店。", st.img("p1.png"), true, "海岛", "亲子", "五天四晚"));
        add(st, new Project(2, "1", "古镇三日游", "小桥流水，住百年老宅，吃地道小吃。", st.img("p2.png"), true, "古镇", "美食"));
        add(st, new Project(3, "1", "雪山徒步", "专业向导带队，装备可租。", st.img("p3.png"), false, "户外", "徒步"));
        add(st, new Project(4, "2", "社区团购加盟", "低投入开店，总部统一供货。", st.img("p4.png"), false, "加盟", "低投入"));

        s.route("Mall/index", r -> {
            List<Goods> normal = new ArrayList<>();
            for (Goods g : st.goods.values()) if (g.type != 2) normal.add(g);
            List<Object> blocks = new ArrayList<>();
            int next = 0;
            for (int b = 0; b < BLOCKS.length; b++) {
                List<Object> content = new ArrayList<>();
                for (int j = 0; j < st.blockSlots[b]; j++) content.add(content(normal.get(next++ % normal.size())));
                blocks.add(map("block_id", 1001 + b, "block_name", BLOCKS[b], "block_subname", BLOCKS[b] + "，每日更新",
                        "content", content));
            }
            Goods first = normal.get(0);
            Project p = st.projects.get(2);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("swipes", Arrays.asList(
                    map("link_type", 1, "link_url", String.valueOf(first.id), "title", first.name, "tbimage", first.image),
                    map("link_type", 2, "link_url", ROUTE + "project-" + p.id + "?from=index", "title", p.title,
                            "tbimage", p.image)));
            data.put("nav", Arrays.asList(
                    map("type", 1, "type_id", "1", "text", "热卖分类", "icon", st.img("n1.png")),
                    map("type", 2, "type_id", "1", "text", "限时特惠", "icon", st.img("n2.png")),
                    map("type", 3, "link", ROUTE + "project-1?from=nav", "text", "旅游", "icon", st.img("n3.png")),
                    map("type", 4, "text", "敬请期待", "icon", st.img("n4.png"))));
            data.put("blocks", blocks);
            data.put("price_display", "1");
            return data;
        });
        s.route("mall/index_goods", r -> {
            List<Goods> all = new ArrayList<>(st.goods.values());
            all.sort((a, b) -> b.sales - a.sales);
            List<Object> list = new ArrayList<>();
            for (Goods g : GoodsApi.page(all, r.getInt("page", 1), GoodsApi.PAGE)) {
                list.add(map("dbgd_type", g.type, "goods_id", String.valueOf(g.id), "goods_tbimage", g.image,
                        "goods_name", g.name, "goods_price", GoodsApi.money(g.price)));
            }
            return map("goods_list", list, "price_display", "1");
        });
        s.route("Project/index", r -> {
            List<Object> pro1 = new ArrayList<>(), pro2 = new ArrayList<>();
            for (Project p : st.projects.values()) {
                if (p.recommend) pro1.add(map("id", "" + p.id, "type", p.type, "title", p.title, "tbimage", p.image));
                pro2.add(row(p));
            }
            Project a = st.projects.get(1), b = st.projects.get(3);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("banner", Arrays.asList(
                    map("tbimage", a.image, "title", a.title, "proj_type", a.type, "link_type", "1",
                            "link_url", "project-" + a.id),
                    map("tbimage", b.image, "title", b.title, "proj_type", b.type, "link_type", "2",
                            "link_url", ROUTE + "project-" + b.id + "?from=banner")));
            data.put("pro1", map("filter", map("value", "1"), "list", pro1));
            data.put("pro2", map("filter", map("value", "2"), "list", pro2));
            return data;
        });
        s.route("Project/search", r -> {
            String filter = r.get("filter", "");
            List<Object> list = new ArrayList<>();
            for (Project p : st.projects.values()) {
                if (filter.equals("2") || filter.equals("1") && p.recommend) list.add(row(p));
            }
            return list;
        });
        s.route("Project/detail", r -> {
            Project p = project(st, r);
            p.views++;
            return map("info", map("imgs", Arrays.asList(p.image), "title", p.title, "view", "" + p.views,
                    "tags", p.tags, "desc", p.desc, "qq", p.qq, "weburl", page(p)));
        });
        s.route("project/book", r -> {
            Project p = project(st, r);
            Map<String, String> book = form(r, "uname", "请填写联系人", "phone", "请填写联系电话");
            book.put("id", "" + p.id);
            book.put("remark", r.get("remark", ""));
            st.books.add(book);
            return new Ok("预订成功", null);
        });
        s.route("order/mkapp", r -> {
            User u = r.needUser();
            Goods g = st.goods.get(r.getInt("id", 0));
            if (g == null || g.type != 2) throw new ApiError(0, "该商品不支持定制");
            Map<String, String> app = form(r, "industry", "请填写所属行业", "uname", "请填写联系人", "phone", "请填写联系电话");
            app.put("id", "" + g.id);
            app.put("user", u.phone);
            for (String k : new String[]{"address", "cname", "remark"}) app.put(k, r.get(k, ""));
            st.apps.add(app);
            return new Ok("提交成功", null);
        });
    }

    private static void add(ShopState st, Project p) {
        st.projects.put(p.id, p);
    }

    private static Project project(ShopState st, Req r) throws ApiError {
        Project p = st.projects.get(r.getInt("id", 0));
        if (p == null) throw new ApiError(0, "项目不存在");
        return p;
    }

    /** The required fields (key, message when empty, ...) of a form, in order. */
    private static Map<String, String> form(Req r, String... keyAndMessage) throws ApiError {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < keyAndMessage.length; i += 2) {
            String v = r.get(keyAndMessage[i], "").trim();
            if (v.isEmpty()) throw new ApiError(0, keyAndMessage[i + 1]);
            m.put(keyAndMessage[i], v);
        }
        return m;
    }

    /** A project as the project lists show it (Project/index's pro2, Project/search). */
    private static Map<String, Object> row(Project p) {
        return map("id", "" + p.id, "type", p.type, "title", p.title, "tbimage", p.image, "desc", p.desc,
                "view", "" + p.views);
    }

    private static Map<String, Object> content(Goods g) {
        return map("link_type", 1, "link_url", String.valueOf(g.id), "tbimage", g.image, "goods_name", g.name,
                "goods_price", GoodsApi.money(g.price), "goods_old_price", GoodsApi.money(g.marketPrice));
    }

    /** The project's page as a data: URL (the stand-in serves JSON and images only). */
    private static String page(Project p) {
        try {
            return "data:text/html;charset=utf-8," + URLEncoder.encode("<h3>" + p.title + "</h3><p>" + p.desc
                    + "</p>", "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}

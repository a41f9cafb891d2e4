/*
 * Stand-in for the four sites that the app reads and that can't be had here: the Google Sheets values
 * API (the Hot_job and Job_list sheets), the job portal (vacancy page, job pages, applying), the news
 * site and the company's home page. One HTTP server on a free loopback port, which the app reaches
 * through NetworkTool's host setting (NetworkTool.SERVER_PROPERTY). Every answer is computed from the
 * data files (jobs.json, news.json, stores.json) and the request; applications are kept in memory.
 */
package com.pribeza.mobile.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    private static final List<String> JOB_HEADER = Arrays.asList("編號", "職稱", "公司名稱", "地點", "薪資", "特殊標記",
            "工作類型", "工作屬性", "類型", "關鍵字", "圖片", "工作時段", "更新日期", "顯示與否");
    private static final List<String> HOT_JOB_HEADER = Arrays.asList("編號", "職稱", "公司名稱", "地點", "薪資", "特殊標記",
            "工作類型", "工作屬性", "圖片");
    private static final int NEWS_PAGE_SIZE = 5;

    static class Job {
        String id, title, company, location, pay, special, attribute, type, image, hours, holiday, contact,
                phone, updated, content;
        boolean partTime, hot;
        /** Left out (null), the sheet's show cell is blank. */
        Boolean hidden;
        List<String> keys = new ArrayList<>();
    }

    static class News {
        String title, date, subtitle, image, link, body;
        /** More pictures, shown after the first on the item's page. */
        List<String> gallery = new ArrayList<>();
    }

    static class Store {
        String location, phone, address;
    }

    private final List<Job> jobs;
    private final List<News> news;
    private final List<Store> stores;
    private final byte[] placeholder;
    private final List<Map<String, String>> applications = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /**
     * Reads the data files of dataDir; a missing file counts as no data.
     */
    public StandInServer(File dataDir) throws IOException {
        jobs = read(new File(dataDir, "jobs.json"), new TypeToken<List<Job>>() { }.getType());
        news = read(new File(dataDir, "news.json"), new TypeToken<List<News>>() { }.getType());
        stores = read(new File(dataDir, "stores.json"), new TypeToken<List<Store>>() { }.getType());
        File image = new File(dataDir, "placeholder.png");
        placeholder = image.exists() ? Files.readAllBytes(image.toPath()) : null;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    private static <T> List<T> read(File file, Type type) throws IOException {
        if (!file.exists()) return new ArrayList<>();
        return new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), type);
    }

    /**
     * Starts serving and returns the address to give NetworkTool.SERVER_PROPERTY.
     */
    public String start() {
        server.start();
        return getUrl();
    }

    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The applications accepted so far, each with every field that was posted.
     */
    public List<Map<String, String>> getApplications() {
        return applications;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Matcher m;
        // Any spreadsheet id is accepted and the query string, including any API key, is never
        // read. The Sheets API instead answers an unknown spreadsheet or a missing key with an
        // error. Only a bare sheet name matches here, so an A1 range such as Hot_job!A1:Z gets a
        // 404, though the API accepts such ranges.
        if ((m = match("/v4/spreadsheets/[^/]+/values/(Hot_job|Job_list)", path)) != null) {
            send(exchange, 200, "application/json", sheet(m.group(1), base));
        } else if (path.equals("/index.php/vacancy")) {
            send(exchange, 200, "text/html", vacancyPage());
        } else if ((m = match("/index.php/vacancy/view_vacancy/(\\w+)", path)) != null && job(m.group(1)) != null) {
            send(exchange, 200, "text/html", Boolean.TRUE.equals(job(m.group(1)).hidden)
                    ? page("<p>此職缺已關閉</p>") : jobPage(job(m.group(1))));
        } else if ((m = match("/index.php/vacancy/applyView/(\\w+)", path)) != null
                && exchange.getRequestMethod().equals("POST")) {
            apply(exchange, job(m.group(1)));
        } else if ((m = match("/index.php/news/page/(\\d+)", path)) != null) {
            send(exchange, 200, "text/html", newsPage(Integer.parseInt(m.group(1)), base));
        } else if ((m = match("/index.php/news/view/(\\d+)", path)) != null && Integer.parseInt(m.group(1)) < news.size()) {
            send(exchange, 200, "text/html", newsItemPage(news.get(Integer.parseInt(m.group(1))), base));
        } else if (path.equals("/index.php") || path.equals("/")) {
            send(exchange, 200, "text/html", homePage());
        } else if ((m = match("/images/([\\w.]+)", path)) != null && placeholder != null && imageNames().contains(m.group(1))) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, placeholder.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(placeholder);
            }
        } else {
            send(exchange, 404, "text/html", page("<h1>404 找不到網頁</h1>"));
        }
    }

    private static Matcher match(String regex, String path) {
        Matcher matcher = Pattern.compile(regex).matcher(path);
        return matcher.matches() ? matcher : null;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String page(String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"></head><body>\n" + body + "\n</body></html>\n";
    }

    private Job job(String id) {
        for (Job job : jobs) {
            if (job.id.equals(id)) return job;
        }
        return null;
    }

    private Set<String> imageNames() {
        Set<String> names = new LinkedHashSet<>();
        for (Job job : jobs) names.add(job.image);
        for (News item : news) {
            names.add(item.image);
            names.addAll(item.gallery);
        }
        return names;
    }

    /**
     * The values API's answer: a header row, then one row a job (hot jobs only for Hot_job, hidden ones
     * left out there; Job_list marks them in column 13). As in the API, a row ends at its last filled cell.
     */
    private String sheet(String name, String base) {
        boolean hot = name.equals("Hot_job");
        List<List<String>> rows = new ArrayList<>();
        rows.add(hot ? HOT_JOB_HEADER : JOB_HEADER);
        for (Job job : jobs) {
            String partTime = job.partTime ? "1" : "0";
            String image = isBlank(job.image) ? "" : base + "/images/" + job.image;
            if (hot && job.hot && !Boolean.TRUE.equals(job.hidden)) {
                rows.add(row(job.id, job.title, job.company, job.location, job.pay, job.special, partTime,
                        job.attribute, image));
            } else if (!hot) {
                rows.add(row(job.id, job.title, job.company, job.location, job.pay, job.special, partTime,
                        job.attribute, job.type, String.join(",", job.keys), image, job.hours, job.updated,
                        job.hidden == null ? "" : job.hidden ? "1" : "0"));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("range", String.format("%s!A1:%c%d", name, (char) ('A' + rows.get(0).size() - 1), rows.size()));
        answer.put("majorDimension", "ROWS");
        answer.put("values", rows);
        return new Gson().toJson(answer);
    }

    private static List<String> row(String... cells) {
        int end = cells.length;
        while (end > 0 && cells[end - 1].isEmpty()) end--;
        return Arrays.asList(cells).subList(0, end);
    }

    /**
     * The service block lists the services, then the locations: the cities of the jobs shown.
     */
    private String vacancyPage() {
        Set<String> cities = new LinkedHashSet<>();
        for (Job job : jobs) {
            if (Boolean.FALSE.equals(job.hidden)) cities.add(job.location.replaceAll("^(.*?[市縣]).*$", "$1"));
        }
        StringBuilder html = new StringBuilder("<h1>職缺搜尋</h1>\n<!--<h1>求職者服務項目</h1>-->\n<div class=\"service\">\n")
                .append("<ul><li><a href=\"/index.php/vacancy\">找工作</a></li><li><a href=\"/index.php/news/page/0\">最新消息</a></li></ul>\n")
                .append("<div class=\"area\"><ul><li><a href=\"/index.php/vacancy\">依地區找工作</a></li>\n");
        for (String city : cities) {
            html.append("<li><a href=\"/index.php/vacancy?area=").append(city).append("\">").append(city).append("</a></li>\n");
        }
        return page(html.append("</ul></div>\n</div>\n<!--silder-->\n<div class=\"slider\"></div>").toString());
    }

    private static String jobPage(Job job) {
        return page("<div class=\"works\">\n<!--works-header-->\n<h2>" + job.title + "</h2>\n<ul class=\"dataList\">\n"
                + "<li>薪資：" + job.pay + "</li>\n<li>工作地點：" + job.location + "</li>\n<li>休假制度：" + job.holiday
                + "</li>\n<li>工作時段：" + job.hours + "</li>\n<li>聯絡人員：" + job.contact + "</li>\n<li>連絡電話："
                + job.phone + "</li>\n<li>職缺更新：" + job.updated + "</li>\n</ul>\n<h3>詳細內容</h3>\n<p>" + job.content
                + "</p>\n<!--txtNormal -->\n</div>");
    }

    /**
     * Keeps the application and thanks for it when the job exists and the applicant's name, phone
     * and LINE id are there; anything else gets an error page.
     */
    private void apply(HttpExchange exchange, Job job) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                fields.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        if (job == null) {
            send(exchange, 404, "text/html", page("<h1>404 找不到職缺</h1>"));
        } else if (isBlank(fields.get("applyname")) || isBlank(fields.get("applyphone")) || isBlank(fields.get("applyline"))) {
            send(exchange, 400, "text/html", page("<p>應徵資料不完整，請重新填寫</p>"));
        } else {
            applications.add(Collections.unmodifiableMap(fields));
            send(exchange, 200, "text/html", page("<p>" + fields.get("applyname") + " 您好，謝謝您應徵「" + job.title
                    + "」，我們會盡快與您聯繫。</p>"));
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Up to NEWS_PAGE_SIZE items from offset on, none past the end; a site with no news has no news
     * block at all.
     */
    private String newsPage(int offset, String base) {
        if (news.isEmpty()) return page("<h1>最新消息</h1>\n<p>目前沒有最新消息</p>");
        StringBuilder html = new StringBuilder("<h1>最新消息</h1>\n<div id=\"txtNormal\" class=\"news\">\n");
        for (int i = offset; i < Math.min(offset + NEWS_PAGE_SIZE, news.size()); i++) {
            News item = news.get(i);
            String link = base + "/index.php/news/view/" + i;
            html.append("<ul><li><div class=\"pic\"><a href=\"").append(link).append("\"><img  src=\"").append(base)
                    .append("/images/").append(item.image).append("\"></a></div><div class=\"txt\"><h3><a href=\"")
                    .append(link).append("\">").append(item.title).append("</a></h3><p class=\"date\">").append(item.date)
                    .append("</p><p class=\"sub\">").append(item.subtitle).append("</p></div></li></ul>\n");
        }
        return page(html.append("<div class=\"text-center\"><ul class=\"pagination\"><li><a href=\"")
                .append(base).append("/index.php/news/page/").append(offset + NEWS_PAGE_SIZE)
                .append("\">下一頁</a></li></ul></div>\n</div>").toString());
    }

    /**
     * The item's pictures link to its outside page when it has one.
     */
    private static String newsItemPage(News item, String base) {
        String image = "<img src=\"" + base + "/images/" + item.image + "\">";
        for (String picture : item.gallery) image += "<img src=\"" + base + "/images/" + picture + "\">";
        return page("<!--news-header-->\n<h2>" + item.title + "</h2><p class=\"date\">" + item.date + "</p>\n<p>"
                + (isBlank(item.link) ? image : "<a href=\"" + item.link + "\">" + image + "</a>") + "</p>\n<p>"
                + item.body + "</p>\n<!--txtNormal -->");
    }

    /**
     * The footer lists the stores: phone link, then location and address.
     */
    private String homePage() {
        StringBuilder html = new StringBuilder("<h1>範例公司</h1>\n<footer class=\"footer\"><div class=\"stores col-md-5\"><ul>\n");
        for (Store store : stores) {
            html.append("<li><a href=\"tel:").append(store.phone).append("\" target=\"_blank\"><i class=\"phone\"></i></a>")
                    .append(store.location).append(" ").append(store.address).append("</li>\n");
        }
        return page(html.append("</ul></div>\n<div class=\"copyright col-md-7\">© 範例公司</div></footer>").toString());
    }
}

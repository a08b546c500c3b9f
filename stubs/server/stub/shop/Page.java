// Test stand-in for the app's shop server, which can't be had: a page the app opens in its web view.
package stub.shop;

/** Returned by a {@link Handler} to answer a plain HTML page (text/html, UTF-8) instead of JSON. */
public final class Page {
    public final String html;

    /** A page with the title as heading and one paragraph per line. */
    public Page(String title, String... lines) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h3>").append(title).append("</h3>");
        for (String line : lines) b.append("<p>").append(line).append("</p>");
        html = b.append("</body></html>").toString();
    }
}

/*
 * A plain stand-in for the web browser that runs the applet, since no browser here runs applets on
 * Java 17. It reads a page's first <applet> tag and its <param> tags, hands them to the applet,
 * shows it in a window, and prints on standard output what a browser would do with a link
 * (showDocument) or a status line (showStatus).
 * Run: java -cp target/classes stubs/AppletHost.java PAGE.html
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// The applet API is deprecated for removal but still in Java 17; its warnings would only crowd the start.
@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext {
  // name=value, name='value' or name="value" inside a tag
  static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

  URL page;
  URL codeBase;
  // keys in lower case, as a browser matches parameter names regardless of case
  final Map<String, String> params = new HashMap<>();
  Applet applet;
  Frame frame;

  public static void main(String[] args) throws Exception {
    open(new File(args[0]));
  }

  /** Starts the page's applet in a window, as a browser opening the page would. */
  public static AppletHost open(File file) throws Exception {
    AppletHost host = new AppletHost();
    host.page = file.getAbsoluteFile().toURI().toURL();
    String html = Files.readString(file.toPath());
    Matcher tag = Pattern.compile("(?is)<applet\\b([^>]*)>(.*?)</applet>").matcher(html);
    if (!tag.find()) {
      throw new IllegalArgumentException("no <applet> tag in " + file);
    }
    Map<String, String> applet = attributes(tag.group(1));
    Matcher param = Pattern.compile("(?is)<param\\b([^>]*)>").matcher(tag.group(2));
    while (param.find()) {
      Map<String, String> p = attributes(param.group(1));
      host.params.put(p.get("name").toLowerCase(), p.get("value"));
    }
    String codeBase = applet.getOrDefault("codebase", ".");
    host.codeBase = new URL(host.page, codeBase.endsWith("/") ? codeBase : codeBase + "/");
    String code = applet.get("code").replaceFirst("\\.class$", "");
    int width = Integer.parseInt(applet.get("width"));
    int height = Integer.parseInt(applet.get("height"));

    host.applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
    host.applet.setStub(host);
    // init runs before the window exists, so that no paint can overlap it
    host.applet.init();
    host.applet.start();
    host.applet.setPreferredSize(new Dimension(width, height));
    host.frame = new Frame(file.getName());
    host.frame.add(host.applet);
    host.frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        host.applet.stop();
        host.applet.destroy();
        System.exit(0);
      }
    });
    host.frame.pack();
    host.frame.setVisible(true);
    return host;
  }

  static Map<String, String> attributes(String text) {
    Map<String, String> found = new HashMap<>();
    Matcher m = ATTRIBUTE.matcher(text);
    while (m.find()) {
      String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
      found.put(m.group(1).toLowerCase(), value);
    }
    return found;
  }

  // AppletStub
  public boolean isActive() {
    return frame.isVisible();
  }

  public URL getDocumentBase() {
    return page;
  }

  public URL getCodeBase() {
    return codeBase;
  }

  public String getParameter(String name) {
    return params.get(name.toLowerCase());
  }

  public AppletContext getAppletContext() {
    return this;
  }

  public void appletResize(int width, int height) {
  }

  // AppletContext
  public AudioClip getAudioClip(URL url) {
    return null;
  }

  public Image getImage(URL url) {
    return Toolkit.getDefaultToolkit().getImage(url);
  }

  public Applet getApplet(String name) {
    return null;
  }

  public Enumeration<Applet> getApplets() {
    return Collections.enumeration(Collections.singletonList(applet));
  }

  public void showDocument(URL url) {
    showDocument(url, "_self");
  }

  public void showDocument(URL url, String target) {
    System.out.println("showDocument " + url + " " + target);
  }

  public void showStatus(String status) {
    System.out.println("showStatus " + status);
  }

  public void setStream(String key, InputStream stream) {
  }

  public InputStream getStream(String key) {
    return null;
  }

  public Iterator<String> getStreamKeys() {
    return Collections.emptyIterator();
  }
}

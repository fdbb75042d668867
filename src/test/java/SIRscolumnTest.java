/*
 * Opens a generated page in AppletHost and checks the SIRscolumn applet through its pixels and its
 * printed output. Before each test, openPage writes two images and a page, and the host builds and
 * starts the applet. shot paints the applet into an image of the page's 200 by 150 size. mouse
 * sends events to the applet, and drawn looks for any pixel that is not white. The press test
 * catches the host's showDocument line by redirecting standard output.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The applet's jobs, started by the browser stand-in from a page; needs a display (Xvfb). */
class SIRscolumnTest {
  static final int WHITE = Color.white.getRGB();

  @TempDir
  Path dir;
  AppletHost host;

  // One column on a grid from (30, 120) up 4 rows of 20 px, 30 px a column; scale 10 from -20 puts
  // the zero line at y 80: red 15 up to y 50 with a link, blue -10 down to y 100 without one.
  @BeforeEach
  void openPage() throws Exception {
    // over.png is 10 px square, so at (40, 55) it covers 40 to 49 by 55 to 64, inside the red
    // segment.
    image(10, 10, Color.magenta, "over.png");
    image(20, 20, Color.green, "under.png");
    Files.writeString(dir.resolve("page.html"), String.join("\n",
        "<applet code=\"SIRscolumn.class\" width=200 height=150>",
        "<param name=nCols value=1><param name=nSeries value=2><param name=nRows value=4>",
        "<param name=vSpace value=20><param name=barwidth value=20><param name=gridxpos value=30>",
        "<param name=gridypos value=120><param name=chartScale value=10><param name=chartStartY value=-20>",
        "<param name=grid value=true><param name=axis value=true><param name=ylabels value=true>",
        "<param name=color14 value=200,200,200><param name=color15 value=0,0,128><param name=color18 value=0,0,0>",
        "<param name=label1 value=A><param name=labelsY value=140>",
        "<param name=title value=\"Title,100,20,Dialog,B,14,0,0,0\"><param name=ytitle value=\"Y,12,40\">",
        "<param name=column1series1 value=\"15,255,0,0,more/one.html,_blank\">",
        "<param name=column1series2 value=\"-10,0,0,255\">",
        "<param name=image1 value=under.png,120,60><param name=image6 value=over.png,40,55>",
        "</applet>"));
    // open runs init and start, so the parameters are read before any test paints.
    host = AppletHost.open(dir.resolve("page.html").toFile());
  }

  @AfterEach
  void close() {
    // dispose closes the window without a closing event, so the host's System.exit is never
    // reached.
    host.frame.dispose();
  }

  void image(int w, int h, Color c, String name) throws Exception {
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(c);
    g.fillRect(0, 0, w, h);
    ImageIO.write(img, "png", dir.resolve(name).toFile());
  }

  BufferedImage shot() throws Exception {
    BufferedImage img = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
    // invokeAndWait runs paint on the event thread and waits for it to finish, so the image is
    // complete when it is returned.
    EventQueue.invokeAndWait(() -> host.applet.paint(img.getGraphics()));
    return img;
  }

  void mouse(int id, int x, int y) throws Exception {
    // The event has a click count of 1 and is no popup trigger; it is dispatched on the event
    // thread and handled before the call returns.
    EventQueue.invokeAndWait(() -> host.applet.dispatchEvent(new MouseEvent(host.applet, id, 0, 0, x, y, 1, false)));
  }

  /**
   * Both bounds are inclusive, and the scan stops at the first pixel that is not white.
   */
  static boolean drawn(BufferedImage img, int x0, int y0, int x1, int y1) {
    for (int x = x0; x <= x1; x++) {
      for (int y = y0; y <= y1; y++) {
        if (img.getRGB(x, y) != WHITE) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  void pageDrawsTheChart() throws Exception {
    BufferedImage img = shot();
    assertEquals(Color.red.getRGB(), img.getRGB(50, 70));
    assertEquals(Color.blue.getRGB(), img.getRGB(45, 95));
    assertEquals(WHITE, img.getRGB(45, 45));
  }

  @Test
  void gridAxisAndLabels() throws Exception {
    BufferedImage img = shot();
    // Vertical grid lines fall at x 30 and 30 + 30 = 60, and y 45 lies between the row lines at 40
    // and 60.
    assertEquals(new Color(200, 200, 200).getRGB(), img.getRGB(60, 45));
    // y 80 is the zero line, where the x axis is drawn in color15.
    assertEquals(new Color(0, 0, 128).getRGB(), img.getRGB(58, 80));
    // The grid's top row ends at -20 + 4 × 10 = 20, level with y 40.
    assertTrue(drawn(img, 0, 35, 24, 45), "tick label 20 beside the grid's top");
    assertTrue(drawn(img, 35, 128, 50, 140), "column label");
  }

  @Test
  void titles() throws Exception {
    BufferedImage img = shot();
    assertTrue(drawn(img, 100, 5, 130, 20), "title");
    // Turned to read upward from (12, 40), the text runs up from y 40, and its glyphs lie just
    // left of x 12.
    assertTrue(drawn(img, 0, 30, 11, 40), "y title, turned to read upward");
  }

  @Test
  void imagesUnderAndOverTheChart() throws Exception {
    BufferedImage img = shot();
    assertEquals(Color.green.getRGB(), img.getRGB(130, 70));
    // Magenta over the red segment shows that image6 is drawn after the columns.
    assertEquals(Color.magenta.getRGB(), img.getRGB(45, 60));
  }

  @Test
  void hoverShowsTheValueAboveTheSegment() throws Exception {
    // Paints once before the mouse events arrive, so the chart is in place to be hovered.
    shot();
    mouse(MouseEvent.MOUSE_MOVED, 45, 70);
    // between the grid lines at y 40 and 60, where the box stands 5 px above the segment's top
    assertTrue(drawn(shot(), 33, 41, 55, 44), "value box");
    // (150, 140) lies outside both segments.
    mouse(MouseEvent.MOUSE_MOVED, 150, 140);
    assertTrue(!drawn(shot(), 33, 41, 55, 44), "value box gone");
  }

  @Test
  void pressFollowsTheSegmentsLink() throws Exception {
    shot();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    // The stream flushes on every println, so the host's output is in the buffer when it is read.
    System.setOut(new PrintStream(out, true));
    try {
      mouse(MouseEvent.MOUSE_PRESSED, 45, 95);
      // (45, 95) is on the blue segment, which has no link, so nothing is printed.
      assertEquals("", out.toString());
      mouse(MouseEvent.MOUSE_PRESSED, 45, 70);
    } finally {
      // Restored in finally, so later tests print to the real standard output even when an
      // assertion fails.
      System.setOut(stdout);
    }
    URL page = new File(dir.toFile(), "page.html").toURI().toURL();
    // The relative link resolves against the page's own URL, and the target _blank comes through
    // unchanged.
    assertEquals("showDocument " + new URL(page, "more/one.html") + " _blank", out.toString().trim());
  }
}

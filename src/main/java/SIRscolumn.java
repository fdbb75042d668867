/*
 * Reads applet parameters describing a stacked column chart, draws it off-screen on each paint,
 * and turns hovers and clicks over single bar segments into value highlighting and link
 * navigation. The first paint calls startUp, which parses every parameter into the shared settings
 * arrays and the per-segment values, colours and links, then calls CalcArea to compute each
 * segment's screen rectangle. paint passes these arrays to scolchart.scolchart along with a fresh
 * buffer image, then copies the buffer to the screen. The mouse handlers hit-test the stored
 * rectangles, set displayValue flags or open a segment's URL, and repaint. The loop counters i and
 * j are fields shared by all of these methods.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

public class SIRscolumn extends Applet implements MouseMotionListener, MouseListener {

  // Applet parameters
  boolean started;
  /**
   * Pixel array filled by downloadImage's PixelGrabber, one int per pixel in row order and
   * width*height long; it is replaced for every image loaded.
   */
  int[] pixs;
  int index;
  /**
   * Loop counters kept as fields and reused by startUp, CalcArea and both mouse handlers, so a
   * method must not rely on their values after it calls another method that loops.
   */
  int i, j;
  /**
   * Scratch holders: sTemp is the raw parameter text and sTemp2 the '|'-joined font or colour spec
   * rebuilt from it; each parse step overwrites them.
   */
  String sTemp, sTemp2;
  StringTokenizer st;

  int WIDTH;
  int HEIGHT;
  Color SBGCOLOR;
  /**
   * Indexed [column][series], the same layout as value, ColumnURL and ColumnArea.
   */
  Color[][] barcolor;
  Color[] Titlecolor;
  Color baroutline;
  Color axiscolor;
  Color floorcolor;
  Color gridColor;
  Color Ycolor;
  Color labelcolor;
  Color[] Textcolor;

  Font TestFont;
  Font Yfont;
  Font labelfont;
  Font[] Titlefont;
  Font[] Textfont;
  int[][] Titlexy;
  int[][] ImageXY;
  int[][] TextXY;
  int labelOrientation;
  boolean outline;

  double[][] value;
  /**
   * In CalcArea, chartScale data units map to vSpace pixels: with scale 100 and vSpace 200, a
   * value of 50 becomes a bar 100 pixels tall.
   */
  double chartScale, chartStartY;
  String message;
  String[] labels;
  String[] Text;
  Image[] Images;
  // end applet parameters

  // Settings handed to the chart renderer
  boolean[] BoolArray;
  /**
   * Slots: 0 nCols, 1 nRows, 2 vSpace, 3 nSeries, 4 barwidth, 5 gridxpos, 6 gridypos, 7 depth3D, 8
   * ndecplaces, 9 labelOrientation, 10 labelsY.
   */
  int[] IntArray;
  String[] StringArray;
  /**
   * Each entry is {x, y}: slots 0-9 hold text1-text10, 10 the title, 11 xtitle and 12 ytitle.
   */
  int[][] PosArray;
  Font[] FontArray;
  /**
   * Slots 0-12 hold the text and title colours, 13-18 the color14-color19 parameters, and 19 the
   * start-up background.
   */
  Color[] ColorArray;

  /**
   * Set by mouseMoved to true for a segment while the pointer is strictly inside its rectangle;
   * CalcArea resets every flag to false.
   */
  boolean[][] displayValue;
  // link and target per column and series
  String[][][] ColumnURL;
  /**
   * [column][series] = {left x, right x, bottom y, top y} in screen pixels; y grows downward, so
   * [2] is never less than [3].
   */
  int[][][] ColumnArea;

  // For double buffering
  public Image buffer;

  /**
   * Graphics of the current buffer, obtained and disposed on every paint.
   */
  Graphics pad;

  public void init() {
    String copyright="Copyright (c) 2000 by Example Chart Makers Ltd - Unauthorized distribution is forbidden.";
    started = false;
    index = 0;

    addMouseMotionListener(this);
    addMouseListener(this);

    // Default Start-up color
    sTemp = getParameter("STARTUPCOLOR");
    // White is the fallback when STARTUPCOLOR is absent; the same colour is later stored in
    // ColorArray[19].
    SBGCOLOR = SIRdata.verifyclr(sTemp, "255,255,255", ",");
    setBackground(SBGCOLOR);

    // for arg passing...
    BoolArray = new boolean[5];
    // startUp replaces these arrays. Until then IntArray is all zero, so nCols and nSeries are 0
    // and the mouse handlers' loops run no iterations before the first paint.
    IntArray = new int[11];
    StringArray = new String[13];
    PosArray = new int[13][2];
    FontArray = new Font[15];
    ColorArray = new Color[20];
    for (i = 0; i < 11; i++) {
      IntArray[i] = 0;
    }
  }

// Start up routine
  public void startUp(Graphics g) {
    // Set before any parsing so that only the first paint calls this method.
    started = true;
    // Start Up color loading message
    sTemp = getParameter("LOADINGMESSAGE");
    String loadingMessage = SIRdata.verifystr(sTemp, "Loading Please Wait...");
    FontMetrics fontMetrics = getFontMetrics(g.getFont());
    sTemp = getParameter("STEXTCOLOR");
    g.setColor(SIRdata.verifyclr(sTemp, "0,0,0", ","));
    // Centres the message: for a 400x300 applet, a 160-pixel-wide string and a 14-pixel font
    // height, the text is drawn at x 120 with its baseline at y 157.
    g.drawString(loadingMessage, (size().width - fontMetrics.stringWidth(loadingMessage)) / 2,
        (size().height + fontMetrics.getHeight()) / 2);

    // The size is read once here, so paint's buffer keeps this size even if the applet is resized
    // later.
    WIDTH = getSize().width;
    HEIGHT = getSize().height;

    // Create the arrays
    BoolArray = new boolean[5];
    IntArray = new int[11];
    StringArray = new String[13];
    PosArray = new int[13][2];
    FontArray = new Font[15];
    ColorArray = new Color[20];

    // LOAD BOOLEANS
    // 3d
    sTemp = getParameter("3D"); // 0
    BoolArray[0] = SIRdata.verifybool(sTemp, "false");

    // grid
    sTemp = getParameter("grid"); // 1
    BoolArray[1] = SIRdata.verifybool(sTemp, "false");

    // axis
    sTemp = getParameter("axis"); // 2
    BoolArray[2] = SIRdata.verifybool(sTemp, "false");

    // ylabels
    sTemp = getParameter("ylabels"); // 3
    BoolArray[3] = SIRdata.verifybool(sTemp, "false");

    // outline
    sTemp = getParameter("outline"); // 4
    BoolArray[4] = SIRdata.verifybool(sTemp, "false");

    // LOAD NUMBERS
    // nCols
    sTemp = getParameter("nCols"); // 0
    IntArray[0] = SIRdata.verifyint(sTemp);

    // nRows
    sTemp = getParameter("nRows"); // 1
    IntArray[1] = SIRdata.verifyint(sTemp);

    // vSpace
    sTemp = getParameter("vSpace"); // 2
    IntArray[2] = SIRdata.verifyint(sTemp);

    // nSeries
    sTemp = getParameter("nSeries"); // 3
    IntArray[3] = SIRdata.verifyint(sTemp);

    // barwidth
    sTemp = getParameter("barwidth"); // 4
    IntArray[4] = SIRdata.verifyint(sTemp);

    // gridXPos
    sTemp = getParameter("gridxpos"); // 5
    IntArray[5] = SIRdata.verifyint(sTemp);

    // gridYPos
    sTemp = getParameter("gridypos"); // 6
    IntArray[6] = SIRdata.verifyint(sTemp);

    // depth
    sTemp = getParameter("depth3D"); // 7
    IntArray[7] = SIRdata.verifyint(sTemp);

    // decimal places
    sTemp = getParameter("ndecplaces"); // 8
    IntArray[8] = SIRdata.verifyint(sTemp);

    // labelOrientation
    sTemp = getParameter("labelOrientation"); // 9
    IntArray[9] = SIRdata.verifyint(sTemp);

    // NUMBER OF LABELS ON Y AXIS
    sTemp = getParameter("labelsY"); // 10
    IntArray[10] = SIRdata.verifyint(sTemp);


    // Now get the doubles
    sTemp = getParameter("chartScale"); // 0
    // Both doubles feed CalcArea below and are also passed to scolchart in paint.
    chartScale = SIRdata.verifydbl(sTemp);

    sTemp = getParameter("chartStartY"); // 1
    chartStartY = SIRdata.verifydbl(sTemp);

    // LOAD FONTS 14 - 15
    // Slots 0-12 belong to text1-10, title, xtitle and ytitle. Only slots 13 and 14 come from
    // parameters font14 and font15.
    for (i = 13; i < 15; i++) {
      // i is 13 and then 14, so the parameters read are font14 and font15, with a comma-separated
      // fallback.
      sTemp = getParameter("font" + (i + 1));
      FontArray[i] = SIRdata.verifyfnt(sTemp, "Courier,N,12", ",");
    }

    //Load colors 14 - 19
    for (i = 13; i < 19; i++) {
      // i runs from 13 to 18, reading color14 to color19 into the same slots; slot 19 is filled
      // separately below.
      sTemp = getParameter("color" + (i + 1));
      ColorArray[i] = SIRdata.verifyclr(sTemp, "255,255,255", ",");
    }
    // load Background color
    ColorArray[19] = SBGCOLOR;

    // LOAD STRINGS
    // labels
    labels = new String[IntArray[0]];
    // One label per column, read from label1 to labelN where N is nCols.
    for (i = 0; i < IntArray[0]; i++) {
      sTemp = getParameter("label" + (i + 1));
      labels[i] = SIRdata.verifystr(sTemp, "");
    }

    //Titles and XTitles & YTitles here...
    // Title is handled here string[10]
    sTemp = getParameter("title"); // 10
    // Format is text,x,y,face,style,size,red,green,blue. StringTokenizer skips empty fields, so
    // the text cannot contain a comma and a left-out field shifts the later ones left. A
    // non-numeric x or y makes Integer.parseInt throw NumberFormatException out of startUp.
    if (sTemp != null && !sTemp.equals("")) {
      st = new StringTokenizer(sTemp, ",");
      // get the value
      if (st.hasMoreTokens()) {
        StringArray[10] = st.nextToken();
      } else {
        StringArray[10] = "";
      }
      // get X coordinate
      if (st.hasMoreTokens()) {
        PosArray[10][0] = Integer.parseInt(st.nextToken());
      } else {
        PosArray[10][0] = 0;
      }
      // get Y coordinate
      if (st.hasMoreTokens()) {
        PosArray[10][1] = Integer.parseInt(st.nextToken());
      } else {
        PosArray[10][1] = 0;
      }

      // now Fonts and Colors
      sTemp2 = "";
      // get the fontface
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "Courier";
      }
      // get the fontstyle
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + "|" + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "|" + "N";
      }
      // get the fontsize
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + "|" + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "|" + "12";
      }
      // set the font accordingly
      FontArray[10] = SIRdata.verifyfnt(sTemp2, "Courier|N|12", "|");
      // now do the fontcolor
      sTemp2 = "";

      // get the red
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "0";
      }
      // get the green
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + "|" + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "|" + "0";
      }
      // get the blue
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + "|" + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "|" + "0";
      }
      // set the color accordingly
      ColorArray[10] = SIRdata.verifyclr(sTemp2, "0|0|0", "|");

    } else {
      // With no title, FontArray[10] and ColorArray[10] stay null and PosArray[10] stays at 0,0.
      StringArray[10] = "";
    }


    // Xtitle is handled here string[11]
    sTemp = getParameter("xtitle"); // 11
    // Same format and defaults as the title, stored in slot 11.
    if (sTemp != null && !sTemp.equals("")) {
      st = new StringTokenizer(sTemp, ",");
      // get the value
      if (st.hasMoreTokens()) {
        StringArray[11] = st.nextToken();
      } else {
        StringArray[11] = "";
      }
      // get X coordinate
      if (st.hasMoreTokens()) {
        PosArray[11][0] = Integer.parseInt(st.nextToken());
      } else {
        PosArray[11][0] = 0;
      }
      // get Y coordinate
      if (st.hasMoreTokens()) {
        PosArray[11][1] = Integer.parseInt(st.nextToken());
      } else {
        PosArray[11][1] = 0;
      }

      // now Fonts and Colors
      sTemp2 = "";
      // get the fontface
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "Courier";
      }
      // get the fontstyle
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + "|" + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "|" + "N";
      }
      // get the fontsize
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + "|" + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "|" + "12";
      }
      // set the font accordingly
      FontArray[11] = SIRdata.verifyfnt(sTemp2, "Courier|N|12", "|");
      // now do the fontcolor
      sTemp2 = "";

      // get the red
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "0";
      }
      // get the green
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + "|" + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "|" + "0";
      }
      // get the blue
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + "|" + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "|" + "0";
      }
      // set the color accordingly
      ColorArray[11] = SIRdata.verifyclr(sTemp2, "0|0|0", "|");

    } else {
      StringArray[11] = "";
    }

    // Ytitle is handled here string[12]
    sTemp = getParameter("ytitle"); // 12
    // Same format and defaults as the title, stored in slot 12.
    if (sTemp != null && !sTemp.equals("")) {
      st = new StringTokenizer(sTemp, ",");
      // get the value
      if (st.hasMoreTokens()) {
        StringArray[12] = st.nextToken();
      } else {
        StringArray[12] = "";
      }
      // get X coordinate
      if (st.hasMoreTokens()) {
        PosArray[12][0] = Integer.parseInt(st.nextToken());
      } else {
        PosArray[12][0] = 0;
      }
      // get Y coordinate
      if (st.hasMoreTokens()) {
        PosArray[12][1] = Integer.parseInt(st.nextToken());
      } else {
        PosArray[12][1] = 0;
      }

      // now Fonts and Colors
      sTemp2 = "";
      // get the fontface
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "Courier";
      }
      // get the fontstyle
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + "|" + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "|" + "N";
      }
      // get the fontsize
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + "|" + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "|" + "12";
      }
      // set the font accordingly
      FontArray[12] = SIRdata.verifyfnt(sTemp2, "Courier|N|12", "|");
      // now do the fontcolor
      sTemp2 = "";

      // get the red
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "0";
      }
      // get the green
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + "|" + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "|" + "0";
      }
      // get the blue
      if (st.hasMoreTokens()) {
        sTemp2 = sTemp2 + "|" + st.nextToken();
      } else {
        sTemp2 = sTemp2 + "|" + "0";
      }
      // set the color accordingly
      ColorArray[12] = SIRdata.verifyclr(sTemp2, "0|0|0", "|");

    } else {
      StringArray[12] = "";
    }


    // text1 - text10, syntax:
    // TEXT STRING <,x,y,fontface,fontstyle,fontsize,red,green,blue >
    for (i = 0; i < 10; i++) {
      // text1 to text10 fill slots 0-9 using the same parsing as the titles.
      sTemp = getParameter("text" + (i + 1));
      if (sTemp != null && !sTemp.equals("")) {
        st = new StringTokenizer(sTemp, ",");
        // get the value
        if (st.hasMoreTokens()) {
          StringArray[i] = st.nextToken();
        } else {
          StringArray[i] = "";
        }
        // get X coordinate
        if (st.hasMoreTokens()) {
          PosArray[i][0] = Integer.parseInt(st.nextToken());
        } else {
          PosArray[i][0] = 0;
        }

        // get Y coordinate
        if (st.hasMoreTokens()) {
          PosArray[i][1] = Integer.parseInt(st.nextToken());
        } else {
          PosArray[i][1] = 0;
        }

        // now Fonts and Colors
        sTemp2 = "";
        // get the fontface
        if (st.hasMoreTokens()) {
          sTemp2 = sTemp2 + st.nextToken();
        } else {
          sTemp2 = sTemp2 + "Courier";
        }
        // get the fontstyle
        if (st.hasMoreTokens()) {
          sTemp2 = sTemp2 + "|" + st.nextToken();
        } else {
          sTemp2 = sTemp2 + "|" + "N";
        }
        // get the fontsize
        if (st.hasMoreTokens()) {
          sTemp2 = sTemp2 + "|" + st.nextToken();
        } else {
          sTemp2 = sTemp2 + "|" + "12";
        }
        // set the font accordingly
        FontArray[i] = SIRdata.verifyfnt(sTemp2, "Courier|N|12", "|");
        // now do the fontcolor
        sTemp2 = "";

        // get the red
        if (st.hasMoreTokens()) {
          sTemp2 = sTemp2 + st.nextToken();
        } else {
          sTemp2 = sTemp2 + "0";
        }
        // get the green
        if (st.hasMoreTokens()) {
          sTemp2 = sTemp2 + "|" + st.nextToken();
        } else {
          sTemp2 = sTemp2 + "|" + "0";
        }
        // get the blue
        if (st.hasMoreTokens()) {
          sTemp2 = sTemp2 + "|" + st.nextToken();
        } else {
          sTemp2 = sTemp2 + "|" + "0";
        }
        // set the color accordingly
        ColorArray[i] = SIRdata.verifyclr(sTemp2, "0|0|0", "|");

      } else {
        StringArray[i] = "";
      }
    }


    // LOAD DATA

    // Create dimensioned arrays
    barcolor = new Color[IntArray[0]][IntArray[3]];
    value = new double[IntArray[0]][IntArray[3]];
    ColumnURL = new String[IntArray[0]][IntArray[3]][2];


    // For each vertical stack column
    for (i = 0; i < IntArray[0]; i++) {

      // For each horizontal stack series
      for (j = 0; j < IntArray[3]; j++) {

        // column2series3 fills index [1][2]; its format is value,red,green,blue,url,target.
        sTemp = getParameter("column" + (i + 1) + "series" + (j + 1));
        if (sTemp != null && !sTemp.equals("")) {
          st = new StringTokenizer(sTemp, ",");
          // get the value
          if (st.hasMoreTokens()) {
            value[i][j] = Double.valueOf(st.nextToken()).floatValue();
          } else {
            value[i][j] = 0;
          }
          // now Color
          sTemp2 = "";

          // get the red
          if (st.hasMoreTokens()) {
            sTemp2 = sTemp2 + st.nextToken();
          } else {
            sTemp2 = sTemp2 + "0";
          }
          // get the green
          if (st.hasMoreTokens()) {
            sTemp2 = sTemp2 + "|" + st.nextToken();
          } else {
            sTemp2 = sTemp2 + "|" + "0";
          }
          // get the blue
          if (st.hasMoreTokens()) {
            sTemp2 = sTemp2 + "|" + st.nextToken();
          } else {
            sTemp2 = sTemp2 + "|" + "0";
          }
          // set the color accordingly
          barcolor[i][j] = SIRdata.verifyclr(sTemp2, "0|0|0", "|");

          // url and target are optional: a missing url is stored as "" (no link) and a missing
          // target as "_self".
          if (st.hasMoreTokens()) {
            ColumnURL[i][j][0] = st.nextToken();
          } else {
            //  default is a blank url
            ColumnURL[i][j][0] = "";
          }

          if (st.hasMoreTokens()) {
            ColumnURL[i][j][1] = st.nextToken();
          } else {
            //  default is _self
            ColumnURL[i][j][1] = "_self";
          }


        } else {
          // An absent parameter gives a zero-height black segment and leaves its ColumnURL entries
          // null; mousePressed's null check allows for that.
          value[i][j] = 0.0;
          barcolor[i][j] = SIRdata.verifyclr("0|0|0", "0|0|0", "|");
        }
      }
    }
    // Next one is an array of boolean
    displayValue = new boolean[IntArray[0]][IntArray[3]];
    // Another one of (column) x-dim  (series) y (Area) z
    ColumnArea = new int[IntArray[0]][IntArray[3]][4];
    // Must run after value, displayValue and ColumnArea are allocated. gridypos (IntArray[6]) is
    // passed before gridxpos (IntArray[5]) to match CalcArea's parameter order.
    CalcArea(IntArray[0], IntArray[3], IntArray[4], IntArray[2], IntArray[6], IntArray[5], chartScale, chartStartY);

    // Up to ten overlay images, each given as imageN = name,x,y; a slot with no parameter keeps a
    // null image at 0,0.
    Images = new Image[10];
    ImageXY = new int[10][2];
    for (i = 0; i < 10; i++) {
      sTemp = getParameter("image" + (i + 1));
      if (sTemp != null && !sTemp.equals("")) {
        st = new StringTokenizer(sTemp, ",");
        // get the image
        if (st.hasMoreTokens()) {
          // Blocks until the image has loaded or failed; see downloadImage.
          Images[i] = downloadImage(st.nextToken());
        }
        // get X coordinate
        if (st.hasMoreTokens()) {
          ImageXY[i][0] = Integer.parseInt(st.nextToken());
        } else {
          ImageXY[i][0] = 0;
        }
        // get Y coordinate
        if (st.hasMoreTokens()) {
          ImageXY[i][1] = Integer.parseInt(st.nextToken());
        } else {
          ImageXY[i][1] = 0;
        }
      }
    }
  }

  // Overriding update
  public void update(Graphics g) {
    // Skips the default update's background clear, because paint redraws the whole area from the
    // buffer.
    paint(g);
  }

  public final void paint(Graphics g) {
    if (!started) {
      // Runs on the first paint only, because startUp needs a Graphics to draw its loading
      // message.
      startUp(g);
    }

    //  Use double buffering
    buffer = createImage(WIDTH, HEIGHT);
    pad = buffer.getGraphics();

    // The argument order must match scolchart's signature exactly, since every setting travels
    // positionally in these arrays.
    scolchart.scolchart(buffer,
        value,
        displayValue,
        labels,
        ImageXY,
        Images,
        chartStartY,
        chartScale,
        barcolor,
        BoolArray,
        IntArray,
        StringArray,
        PosArray,
        FontArray,
        ColorArray);
    pad.dispose();

    // Copies the finished buffer to the screen in one step.
    g.drawImage(buffer, 0, 0, this); // Show Graphics
  }

  public void mousePressed(MouseEvent e) {
    final int x = e.getX();
    final int y = e.getY();
    for (i = 0; i < IntArray[0]; i++) {
      for (j = 0; j < IntArray[3]; j++) {
        // The bounds are strict, so a point on an edge misses. For an area spanning x 45-65 and y
        // 200-300, (45,250) misses and (50,250) hits. Stacked segments share a y edge, so a point
        // on that shared edge is in neither segment.
        if (x > ColumnArea[i][j][0] && x < ColumnArea[i][j][1] &&
            y > ColumnArea[i][j][3] && y < ColumnArea[i][j][2]
            ) {
          // only follow a non-empty link
          if (ColumnURL[i][j][0] != null && !ColumnURL[i][j][0].equals("")) {
            try {
              // A relative link such as detail.html resolves against the page's document base and
              // opens in the stored target frame. A malformed link is printed and otherwise
              // ignored.
              URL url = new URL(getDocumentBase(), ColumnURL[i][j][0]);
              getAppletContext().
                  showDocument(url, ColumnURL[i][j][1]);
            } catch (MalformedURLException ex) {
              ex.printStackTrace();
            }
          }
        }
      }
    }
    // Repaints straight away through a fresh Graphics, which is disposed afterwards.
    Graphics g = this.getGraphics();
    paint(g);
    g.dispose();
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mouseDragged(MouseEvent e) {
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseMoved(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();
    for (i = 0; i < IntArray[0]; i++) {
      for (j = 0; j < IntArray[3]; j++) {
        if (x > ColumnArea[i][j][0] && x < ColumnArea[i][j][1] &&
            y > ColumnArea[i][j][3] && y < ColumnArea[i][j][2]) {
          // Every segment's flag is recomputed on each move, so moving off all segments clears
          // them all.
          displayValue[i][j] = true;
        } else {
          displayValue[i][j] = false;
        }
      }
    }
    // Redraws the full chart on every mouse move so the highlighted value follows the pointer.
    Graphics g = this.getGraphics();
    paint(g);
    g.dispose();
  }


  /**
   * Loads imageName relative to the code base, waits for it on a MediaTracker, copies its pixels
   * into pixs through PixelGrabber, and returns a new image built from those pixels with
   * MemoryImageSource. An interruption or an ABORT status returns a blank image the size of the
   * applet instead.
   */
  public Image downloadImage(String imageName) {
    MediaTracker tracker = new MediaTracker(this);

    Image imageTemp = getImage(getCodeBase(), imageName);
    tracker.addImage(imageTemp, 0);
    try {
      showStatus("Loading Image...");
      tracker.waitForID(0);
      showStatus("");
    } catch (InterruptedException e) {
      return createImage(size().width, size().height);
    }
    int iWidth = imageTemp.getWidth(this);
    int iHeight = imageTemp.getHeight(this);
    pixs = new int[iWidth * iHeight];

    // Grabs the whole image starting at offset 0, with a scan width equal to the image width, so
    // row r begins at pixs[r * iWidth].
    PixelGrabber pGr = new PixelGrabber(imageTemp, 0, 0, iWidth, iHeight, pixs, 0, iWidth);

    // load image from pGr
    try {
      pGr.grabPixels();
    } catch (InterruptedException e) {
      System.err.println("interrupted waiting for pixels!");
      showStatus("Image loading error");
      return createImage(size().width, size().height);
    }

    // Tests only the ABORT bit of the grabber status; any other combination of status bits goes on
    // to build the image.
    if ((pGr.status() & ImageObserver.ABORT) != 0) {
      System.err.println("image fetch aborted or errored");
      showStatus("Image loading error");
      return createImage(size().width, size().height);
    }

    Image temp = createImage(new MemoryImageSource(iWidth, iHeight, pixs, 0, iWidth));
    index = 0;
    return temp;
  }

  /**
   * Fills ColumnArea with each segment's rectangle, using the same stacking rules as the drawing:
   * positive values stack upward and negative values stack downward from the zero line at gridY.
   */
  public void CalcArea(int nCols, int nSeries, int barwidth, int vSpace, int gridY, int gridX, double modscale, double modstart) {
    double sfactor = vSpace;
    for (i = 0; i < nCols; i++) {
      int displacement = 0;
      // When the scale starts below zero, the zero line moves by the start's pixel equivalent:
      // with vSpace 200, start -50 and scale 100, displacement is -100, so top_value starts 100
      // pixels above gridY.
      if (modstart < 0) {
        displacement = (int) Math.round(sfactor * modstart / modscale);
      }
      // positive bars stack upwards from top_value, negative ones downwards from prev_value
      int top_value = gridY + displacement;
      int prev_value = top_value;
      // This works out to gridX + 5 + i*(barwidth + 10); with gridX 40 and barwidth 20, column 0
      // starts at x 45 and column 1 at x 75.
      int leftx = gridX + 5 + i * (barwidth + 5) + i * 5;


      // Now do the series
      for (j = 0; j < nSeries; j++) {
        // With vSpace 200 and scale 100, the value 50 gives 100 and the value -30 gives -60.
        int barheight = (int) Math.round(sfactor * value[i][j] / modscale);
        ColumnArea[i][j][0] = leftx;
        ColumnArea[i][j][1] = leftx + barwidth;
        if (value[i][j] < 0) {
          // A negative barheight makes [2] larger than prev_value: with prev_value 300 and
          // barheight -60, the segment spans y 300 to 360.
          ColumnArea[i][j][2] = prev_value - barheight;
          ColumnArea[i][j][3] = prev_value;
        } else {
          // With top_value 300 and barheight 100, the segment spans y 200 to 300. A following
          // segment of 50 then spans y 150 to 200.
          ColumnArea[i][j][2] = top_value;
          ColumnArea[i][j][3] = top_value - barheight;
        }
        displayValue[i][j] = false;

        if (barheight < 0) {
          // Positive and negative segments keep separate running edges, so they stack away from
          // the same zero line without overlapping each other.
          prev_value = prev_value - barheight;
        } else {
          top_value = top_value - barheight;
        }
      }
    }
  }
}

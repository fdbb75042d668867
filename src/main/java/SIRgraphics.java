import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

/**
 * Draws the chart's parts onto the image it is handed. A y passed in is a bottom edge or a
 * baseline; a 3D part recedes depth pixels up and to the right.
 */
public class SIRgraphics {

  /** nRows rows of vSpace pixels upward from gridY, nCols columns of colWidth from gridX. */
  public static void Draw2Dgrid(Image screen, Color c, int vSpace, int colWidth, int gridX, int gridY, int nRows, int nCols) {
    Graphics g = screen.getGraphics();
    g.setColor(c);
    for (int row = 0; row <= nRows; row++) {
      g.drawLine(gridX, gridY - row * vSpace, gridX + nCols * colWidth, gridY - row * vSpace);
    }
    for (int col = 0; col <= nCols; col++) {
      g.drawLine(gridX + col * colWidth, gridY, gridX + col * colWidth, gridY - nRows * vSpace);
    }
    g.dispose();
  }

  /** The same grid on the back wall, depth pixels up and right, joined to the left edge by the side wall. */
  public static void Draw3Dgrid(Image screen, Color c, int vSpace, int colWidth, int gridX, int gridY, int nRows, int nCols, int depth) {
    Draw2Dgrid(screen, c, vSpace, colWidth, gridX + depth, gridY - depth, nRows, nCols);
    Graphics g = screen.getGraphics();
    g.setColor(c);
    for (int row = 0; row <= nRows; row++) {
      g.drawLine(gridX, gridY - row * vSpace, gridX + depth, gridY - depth - row * vSpace);
    }
    g.drawLine(gridX, gridY, gridX, gridY - nRows * vSpace);
    g.dispose();
  }

  /** The y axis at x from heightAbove over to heightBelow under the zero line, and the x axis along it. */
  public static void DrawAxis(Image screen, Color c, int x, int yZero, int width, int heightAbove, int heightBelow) {
    Graphics g = screen.getGraphics();
    g.setColor(c);
    g.drawLine(x, yZero - heightAbove, x, yZero + heightBelow);
    g.drawLine(x, yZero, x + width, yZero);
    g.dispose();
  }

  /** As DrawAxis, with a floor in its own colour receding depth pixels from the zero line. */
  public static void Draw3Daxis(Image screen, Color c, int x, int yZero, int width, int heightAbove, int heightBelow, int depth, Color floor) {
    int[] xs = {x, x + width, x + width + depth, x + depth};
    int[] ys = {yZero, yZero, yZero - depth, yZero - depth};
    Graphics g = screen.getGraphics();
    g.setColor(floor);
    g.fillPolygon(xs, ys, 4);
    g.setColor(c);
    g.drawPolygon(xs, ys, 4);
    g.dispose();
    DrawAxis(screen, c, x, yZero, width, heightAbove, heightBelow);
  }

  /** A segment whose bottom edge is yBottom; it covers the pixels of the chart's hit area. */
  public static void DrawCol(Image screen, int width, int height, int x, int yBottom, Color c, boolean outline, Color outlineColor) {
    Graphics g = screen.getGraphics();
    g.setColor(c);
    g.fillRect(x, yBottom - height, width, height);
    if (outline) {
      g.setColor(outlineColor);
      g.drawRect(x, yBottom - height, width - 1, height - 1);
    }
    g.dispose();
  }

  /** The front face as DrawCol, then a lighter top and a darker side receding depth pixels. */
  public static void Draw3Dcol(Image screen, int width, int height, int x, int yBottom, int depth, Color c, boolean outline, Color outlineColor) {
    if (height <= 0) {
      return;
    }
    int yTop = yBottom - height;
    int[] topX = {x, x + width, x + width + depth, x + depth};
    int[] topY = {yTop, yTop, yTop - depth, yTop - depth};
    int[] sideX = {x + width, x + width + depth, x + width + depth, x + width};
    int[] sideY = {yTop, yTop - depth, yBottom - depth, yBottom};
    Graphics g = screen.getGraphics();
    g.setColor(c.brighter());
    g.fillPolygon(topX, topY, 4);
    g.setColor(c.darker());
    g.fillPolygon(sideX, sideY, 4);
    if (outline) {
      g.setColor(outlineColor);
      g.drawPolygon(topX, topY, 4);
      g.drawPolygon(sideX, sideY, 4);
    }
    g.dispose();
    DrawCol(screen, width, height, x, yBottom, c, outline, outlineColor);
  }

  /**
   * orientation 0: left to right from the baseline point (x, y); 1: turned to read upward from it,
   * as the y title; 4: ending at x and centred on y, as the y tick labels left of the grid.
   */
  public static void DrawLabel(Image screen, String s, Font f, Color c, int x, int y, int orientation) {
    Graphics2D g = (Graphics2D) screen.getGraphics();
    g.setFont(f);
    g.setColor(c);
    FontMetrics fm = g.getFontMetrics();
    if (orientation == 1) {
      g.translate(x, y);
      g.rotate(-Math.PI / 2);
      g.drawString(s, 0, 0);
    } else if (orientation == 4) {
      g.drawString(s, x - fm.stringWidth(s), y + fm.getAscent() / 2);
    } else {
      g.drawString(s, x, y);
    }
    g.dispose();
  }

  /** The box behind the text that DrawLabel(..., 0) draws at the same baseline point. */
  public static void DrawTextBox(Image screen, String s, Font f, Color text, Color fill, int x, int y) {
    Graphics g = screen.getGraphics();
    FontMetrics fm = g.getFontMetrics(f);
    int w = fm.stringWidth(s) + 4;
    int h = fm.getAscent() + fm.getDescent() + 2;
    g.setColor(fill);
    g.fillRect(x - 2, y - fm.getAscent() - 1, w, h);
    g.setColor(text);
    g.drawRect(x - 2, y - fm.getAscent() - 1, w, h);
    g.dispose();
  }
}

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.StringTokenizer;

/**
 * Reads the page's parameter values and formats numbers for the chart. Each verify method takes the
 * raw value, which is null when the page lacks the parameter, and falls back to its default when
 * the value is missing or malformed, so the chart still draws.
 */
public class SIRdata {

  public static String verifystr(String value, String dflt) {
    if (value == null) {
      return dflt;
    }
    return value;
  }

  public static boolean verifybool(String value, String dflt) {
    if (value == null || !value.trim().matches("(?i)true|false")) {
      value = dflt;
    }
    return Boolean.parseBoolean(value.trim());
  }

  // Numbers without a default give 0.
  public static int verifyint(String value) {
    try {
      return Integer.parseInt(value.trim());
    } catch (RuntimeException e) {
      return 0;
    }
  }

  public static double verifydbl(String value) {
    try {
      return Double.parseDouble(value.trim());
    } catch (RuntimeException e) {
      return 0;
    }
  }

  /** value is "r<separator>g<separator>b", each 0 to 255. */
  public static Color verifyclr(String value, String dflt, String separator) {
    try {
      StringTokenizer st = new StringTokenizer(value, separator);
      return new Color(Integer.parseInt(st.nextToken().trim()), Integer.parseInt(st.nextToken().trim()),
          Integer.parseInt(st.nextToken().trim()));
    } catch (RuntimeException e) {
      // Missing, short, a word or a part outside 0-255. The callers' defaults are always well
      // formed, so this ends there.
      return verifyclr(dflt, dflt, separator);
    }
  }

  /** value is "face<separator>style<separator>size"; style is N, or B and/or I for bold and italic. */
  public static Font verifyfnt(String value, String dflt, String separator) {
    try {
      StringTokenizer st = new StringTokenizer(value, separator);
      String face = st.nextToken().trim();
      String style = st.nextToken().trim().toUpperCase();
      int size = Integer.parseInt(st.nextToken().trim());
      if (size > 0 && style.matches("N|B|I|BI|IB")) {
        return new Font(face, (style.indexOf('B') < 0 ? Font.PLAIN : Font.BOLD) | (style.indexOf('I') < 0 ? Font.PLAIN : Font.ITALIC), size);
      }
    } catch (RuntimeException e) {
      // missing, short, or a word where the size belongs
    }
    return verifyfnt(dflt, dflt, separator);
  }

  /** The number with exactly decimals digits after the point, rounded half up. */
  public static String DoubleToStr(double d, int decimals) {
    return BigDecimal.valueOf(d).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
  }

  /**
   * Pads str with spaces to width characters, on the left when align is 2 (right-aligned), else on
   * the right. The chart passes width -1, which keeps the text at its own length.
   */
  public static String FormatStr(String str, int width, int align) {
    String pad = "";
    while (pad.length() + str.length() < width) {
      pad = pad + " ";
    }
    return align == 2 ? pad + str : str + pad;
  }
}

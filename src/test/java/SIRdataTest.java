/*
 * Checks that the SIRdata readers fall back to their defaults, or to 0 for numbers that have none,
 * when a parameter is missing or malformed, and that DoubleToStr rounds half up.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Font;
import org.junit.jupiter.api.Test;

class SIRdataTest {

  @Test
  void missingOrMalformedTextAndNumbersFallBack() {
    assertEquals("Loading", SIRdata.verifystr(null, "Loading"));
    assertEquals("Sales", SIRdata.verifystr("Sales", "Loading"));
    assertEquals(true, SIRdata.verifybool("TRUE", "false"));
    // "yes" does not match true or false, so the default "false" is parsed instead.
    assertEquals(false, SIRdata.verifybool("yes", "false"));
    assertEquals(true, SIRdata.verifybool(null, "true"));
    assertEquals(12, SIRdata.verifyint(" 12 "));
    assertEquals(0, SIRdata.verifyint("twelve"));
    // A null value throws on trim, and the catch turns that into 0.
    assertEquals(0, SIRdata.verifyint(null));
    assertEquals(-2.5, SIRdata.verifydbl("-2.5"));
    assertEquals(0.0, SIRdata.verifydbl("x"));
  }

  @Test
  void malformedColoursAndFontsFallBack() {
    assertEquals(new Color(10, 20, 30), SIRdata.verifyclr("10|20|30", "0|0|0", "|"));
    assertEquals(Color.white, SIRdata.verifyclr("300,x,0", "255,255,255", ","));
    // The third nextToken finds nothing and throws, so the default is used.
    assertEquals(Color.white, SIRdata.verifyclr("10,20", "255,255,255", ","));
    assertEquals(Color.white, SIRdata.verifyclr(null, "255,255,255", ","));
    assertEquals(new Font("Serif", Font.BOLD | Font.ITALIC, 14), SIRdata.verifyfnt("Serif,BI,14", "Courier,N,12", ","));
    // Q throws nothing, but it is not N, B, I, BI or IB, so the default font is used.
    assertEquals(new Font("Courier", Font.PLAIN, 12), SIRdata.verifyfnt("Serif|Q|14", "Courier|N|12", "|"));
    assertEquals(new Font("Courier", Font.PLAIN, 12), SIRdata.verifyfnt("Serif,B", "Courier,N,12", ","));
    assertEquals(new Font("Courier", Font.PLAIN, 12), SIRdata.verifyfnt(null, "Courier,N,12", ","));
  }

  @Test
  void valuesShowTheirDecimalPlaces() {
    // 2.25 is exactly 2.25 as a BigDecimal, so half up gives 2.3; width -1 adds no padding.
    assertEquals("2.3", SIRdata.FormatStr(SIRdata.DoubleToStr(2.25, 1), -1, 2));
    assertEquals("-5.00", SIRdata.DoubleToStr(-5, 2));
    assertEquals("7", SIRdata.DoubleToStr(7.4, 0));
  }
}

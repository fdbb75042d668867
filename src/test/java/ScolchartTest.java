import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class ScolchartTest {

  @ParameterizedTest
  @ValueSource(booleans = {false, true})
  void segmentsStackOnTheirSideOfTheZeroLine(boolean threeD) {
    BufferedImage screen = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
    String[] texts = new String[13];
    Arrays.fill(texts, "");
    Color[] colors = new Color[20];
    Arrays.fill(colors, Color.black);
    // 1 column, 4 rows of 20 px from y 90, 2 series, width 20 from x 10, depth 5; scale 10 from
    // -20 puts the zero line at y 50, 15 up to y 20 and -10 down to y 70.
    scolchart.scolchart(screen, new double[][] {{15, -10}}, new boolean[1][2], new String[] {""}, new int[10][2],
        new Image[10], -20, 10, new Color[][] {{Color.red, Color.blue}}, new boolean[] {threeD, false, false, false, false},
        new int[] {1, 4, 20, 2, 20, 10, 90, 5, 0, 0, 0}, texts, new int[13][2], new Font[15], colors);

    assertEquals(Color.red.getRGB(), screen.getRGB(25, 25));
    assertEquals(Color.red.getRGB(), screen.getRGB(25, 48));
    assertEquals(Color.blue.getRGB(), screen.getRGB(25, 52));
    assertEquals(Color.blue.getRGB(), screen.getRGB(25, 68));
    assertEquals(Color.black.getRGB(), screen.getRGB(16, 17));
    assertEquals(Color.black.getRGB(), screen.getRGB(16, 72));
    // the 3D top face recedes up and to the right of the front face
    assertEquals(threeD, screen.getRGB(30, 18) != Color.black.getRGB());
  }
}

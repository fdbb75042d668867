/*
 * Paints a stacked column chart onto an Image in one static call, in a fixed back-to-front order:
 * background images 0–4, an optional grid and axis, text and scale labels, negative segments,
 * positive segments, value boxes for selected segments, then foreground images 5–9 and strings
 * 0–9. SIRgraphics helpers draw on the Image itself, while the Graphics taken from it is used only
 * for images and is disposed at the end. In intArray, [0] is the column count, [1] the interval
 * count, [2] the pixels per interval, [3] the segments per column, [4] the column width, [5] the
 * left x and [6] the y of the scale minimum.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class scolchart {
           
    /**
     * Obtained from the screen image at the start of each call and disposed at its end; only the
     * drawImage calls use it.
     */
    private static Graphics pad;
    /**
     * Static scratch values; each is assigned before it is read within a call, so nothing carries
     * over from one call to the next.
     */
    private static int index;
    private static int bar;
    private static int iTemp;
    private static int xTemp;
    private static int yTemp;
    private static int yTempNeg;
    private static int yPos;
    private static double dTemp;
    private static String sTemp;
    private static ImageObserver Iobs;
    
    /**
     * Needs at least 10 images and positions, 13 strings and text positions, 15 fonts and 20
     * colours; each column has intArray[3] segments.
     */
    public static void scolchart(Image screen, double[][] val, boolean[][] selected, String[] labels, int[][] iPos, Image[] imgArray,
            double minimum, double interval, Color[][] barcolor, boolean[] boolArray, int[] intArray, String[] strArray,
            int[][] txtPos, Font[] fontArray, Color[] cArray) {
        // Column pitch is the body width plus a 10 px gap, which matches the xTemp formula below;
        // with width 30, column 2 starts at intArray[5]+5+80.
        int colWidth = intArray[4] + 10;
        pad = screen.getGraphics();
        // Images 0–4 are drawn first, so everything after paints over them.
        for(index = 0; index < 5; index++) {
            if(imgArray[index] != null) pad.drawImage(imgArray[index], iPos[index][0], iPos[index][1], Iobs);
        }
        // The grid is drawn only when boolArray[1] is set, and boolArray[0] selects the 3D
        // variant, which also takes intArray[7].
        if(boolArray[1] == true) {
            if(boolArray[0] == true) { 
                SIRgraphics.Draw3Dgrid(screen, cArray[13], intArray[2], colWidth, intArray[5], intArray[6], intArray[1], intArray[0], intArray[7]);
            } else {
                SIRgraphics.Draw2Dgrid(screen, cArray[13], intArray[2], colWidth, intArray[5], intArray[6], intArray[1], intArray[0]);
            }
        }
        if(boolArray[2] == true) {
            dTemp = intArray[2];
            // Zero line: with bottom y 300, 40 px per interval, minimum -20 and interval 10, yTemp
            // = 300 + round(40*-20/10) = 220, which is 80 px above the bottom. When the minimum is
            // not negative, the bottom itself is the baseline.
            if(minimum < 0) { yTemp = intArray[6] + (int) Math.round(dTemp * minimum / interval);
            } else { yTemp = intArray[6]; }
            if(boolArray[0] == true) {
                // Passes the axis length across all columns, then the height above zero (5
                // intervals: 200-300+220 = 120) and below zero (300-220 = 80).
                SIRgraphics.Draw3Daxis(screen, cArray[14], intArray[5], yTemp, colWidth * intArray[0], intArray[2] * intArray[1] - intArray[6] + yTemp, intArray[6] - yTemp, intArray[7], cArray[15]);
            } else {
                SIRgraphics.DrawAxis(screen, cArray[14], intArray[5], yTemp, colWidth * intArray[0], intArray[2] * intArray[1] - intArray[6] + yTemp, intArray[6] - yTemp);
            }
        }
        // Calling equals on a null entry throws, so each string slot must hold at least an empty
        // string.
        if(!strArray[10].equals("")) SIRgraphics.DrawLabel(screen, strArray[10], fontArray[10], cArray[10], txtPos[10][0], txtPos[10][1], 0);
        if(!strArray[11].equals("")) SIRgraphics.DrawLabel(screen, strArray[11], fontArray[11], cArray[11], txtPos[11][0], txtPos[11][1], 0);
        if(!strArray[12].equals("")) SIRgraphics.DrawLabel(screen, strArray[12], fontArray[12], cArray[12], txtPos[12][0], txtPos[12][1], 1);
        for(index = 0; index < intArray[0]; index++) {
            if(!labels[index].equals("")) {
                // Label x matches the segment x below; y comes from intArray[10] and the last
                // argument from intArray[9].
                SIRgraphics.DrawLabel(screen, labels[index], fontArray[14], cArray[17], intArray[5] + 5 +  index * colWidth, intArray[10], intArray[9]);
            }
        }
        if(boolArray[3] == true) {
            // Draws intArray[1]+1 values from the minimum upward, one per grid step; for example,
            // -20 to 30 for five intervals of 10.
            for(index = 0; index < intArray[1] + 1; index++) {
                dTemp = minimum + index * interval;
                sTemp = SIRdata.DoubleToStr(dTemp, intArray[8]);
                sTemp = SIRdata.FormatStr(sTemp, -1, 2);
                SIRgraphics.DrawLabel(screen, sTemp, fontArray[13], cArray[17], intArray[5] - 5, intArray[6] - index * intArray[2], 4);
            }
        }
        // negative segments, stacked downwards from the zero line
        dTemp = intArray[2];
        for(index = 0; index < intArray[0]; index++) {
            if(minimum < 0) { yTemp = intArray[6] + (int) Math.round(dTemp * minimum / interval);
            } else { yTemp = intArray[6]; }
            yTempNeg = yTemp;
            xTemp = intArray[5] + 5 + index * (intArray[4] + 5) + index * 5;
            // First pass sums the negative heights, so yTempNeg ends at the lowest pixel of the
            // negative stack.
            for(bar = 0; bar < intArray[3]; bar++) {
                iTemp = (int) Math.round(dTemp * val[index][bar] / interval);
                if(iTemp < 0) { yTempNeg = yTempNeg - iTemp; }
            }
            // Walking the segments backward from that lowest point and moving up by each height
            // leaves segment 0 nearest the zero line; heights 30 (bar 0) and 20 (bar 2) fill
            // 250–270, then 220–250.
            for(bar = (intArray[3] - 1); bar > -1; bar--) {
                iTemp = (int) Math.round(dTemp * val[index][bar] / interval);
                if(iTemp < 0) {
                    yPos = yTempNeg;
                    if(boolArray[0] == true) {
                        SIRgraphics.Draw3Dcol(screen, intArray[4], -iTemp, xTemp, yPos, intArray[7], barcolor[index][bar], boolArray[4], cArray[16]);
                    } else {
                        SIRgraphics.DrawCol(screen, intArray[4], -iTemp, xTemp, yPos, barcolor[index][bar], boolArray[4], cArray[16]);
                    }
                    yTempNeg = yTempNeg + iTemp;
                }
            }
        }
        // positive segments, stacked upwards from the zero line
        dTemp = intArray[2];
        for(index = 0; index < intArray[0]; index++) {
            if(minimum < 0) { yTemp = intArray[6] + (int) Math.round(dTemp * minimum / interval);
            } else { yTemp = intArray[6]; }
            yTempNeg = yTemp;
            xTemp = intArray[5] + 5 + index * (intArray[4] + 5) + index * 5;
            for(bar = 0; bar < intArray[3]; bar++) {
                iTemp = (int) Math.round(dTemp * val[index][bar] / interval);
                // Negative segments were already drawn, so this pass draws only non-negative ones.
                if(iTemp < 0) { yPos = yTempNeg;
                } else { 
                    yPos = yTemp;
                    if(boolArray[0] == true) {
                        SIRgraphics.Draw3Dcol(screen, intArray[4], iTemp, xTemp, yPos, intArray[7], barcolor[index][bar], boolArray[4], cArray[16]);
                    } else {
                        SIRgraphics.DrawCol(screen, intArray[4], iTemp, xTemp, yPos, barcolor[index][bar], boolArray[4], cArray[16]);
                    }
                    // Each drawn height lifts yTemp, so the next positive segment starts on top of
                    // this one.
                    if(iTemp < 0) {
                        yTempNeg = yTempNeg - iTemp;
                    } else { yTemp = yTemp - iTemp; }
                }
            }
        }
        // value boxes for selected segments
        dTemp = intArray[2];
        for(index = 0; index < intArray[0]; index++) {
            if(minimum < 0) { yTemp = intArray[6] + (int) Math.round(dTemp * minimum / interval);
            } else { yTemp = intArray[6]; }
            yTempNeg = yTemp;
            xTemp = intArray[5] + 5 + index * (intArray[4] + 5) + index * 5;
            for(bar = 0; bar < intArray[3]; bar++) {
                iTemp = (int) Math.round(dTemp * val[index][bar] / interval);
                // Rebuilds the same stacking as the drawing passes to find each segment's edge;
                // the box sits 5 px beyond its far end, so 220+30-5 = 245 for the negative bar 0
                // above.
                if(iTemp < 0) {
                    yPos = yTempNeg;
                } else { yPos = yTemp; }
                if(selected[index][bar] == true) {
                    sTemp = SIRdata.DoubleToStr(val[index][bar], intArray[8]);
                    sTemp = SIRdata.FormatStr(sTemp, -1, 2);
                    SIRgraphics.DrawTextBox(screen, sTemp, fontArray[13], cArray[17], cArray[19], xTemp, yPos - iTemp - 5);
                    SIRgraphics.DrawLabel(screen, sTemp, fontArray[13], cArray[17], xTemp, yPos - iTemp - 5, 0);
                }
                if(iTemp < 0) {
                    yTempNeg = yTempNeg - iTemp;
                } else { yTemp = yTemp - iTemp; }
            }
        }
        // Images 5–9 and strings 0–9 come last, so they overlay the chart and the value boxes.
        for(index = 5; index < 10; index++) {
            if(imgArray[index] != null) pad.drawImage(imgArray[index], iPos[index][0], iPos[index][1], Iobs);
        }
        for(index = 0; index < 10; index++) {
            if(!strArray[index].equals("")) SIRgraphics.DrawLabel(screen, strArray[index], fontArray[index], cArray[index], txtPos[index][0], txtPos[index][1], 0);
        }
        // Releases the Graphics taken at the start; calls after this point must not use pad.
        pad.dispose();
   }
}

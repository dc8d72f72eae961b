/*
 * Maps a list position to one of six background colors, repeating every six positions.
 */
package app.ui.display;

import android.graphics.Color;

public class ColorPalette
{
    public ColorPalette()
    {
    }

    public static int pickColor(int position)
    {
        // cycles through six background colors
        int index = position - position / 6 * 6;
        // Index 0 and any index outside 0-5 keep this first color.
        int color = Color.parseColor("#F2F9FF");

        switch (index)
        {
        case 0:
            break;

        case 1:
            color = Color.parseColor("#FEFAF3");
            break;

        case 2:
            color = Color.parseColor("#FFF7F7");
            break;

        case 3:
            color = Color.parseColor("#F8F7FF");
            break;

        case 4:
            color = Color.parseColor("#F4FFF4");
            break;

        case 5:
            color = Color.parseColor("#EFFFFD");
            break;

        default:
            break;
        }

        return color;
    }
}

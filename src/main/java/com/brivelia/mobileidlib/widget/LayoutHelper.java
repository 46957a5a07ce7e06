package com.brivelia.mobileidlib.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BulletSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivelia.mobileidlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for generating Android screen layout objects.
 */
public class LayoutHelper {
    /**
     * Creates a "list group" of list items based on layout resource, by popuplating text line with iteration number, starting by 1
     *
     * @param context context
     * @param inflater layout inflater
     * @param previousView parent used when inflating each item
     * @param layout layout for list group
     * @param layoutResource resource for the item list
     * @param dpMargins dp for item list margins
     * @param text text to populate items
     * @param startLine text line to start populating bullets. Older lines will not be drawn. Drawn bullet numbers will start from 1.
     * @param prettyPrint interpret each item line as HTML
     */
    public static List<View> createListGroup(Context context,LayoutInflater inflater, ViewGroup previousView, ViewGroup layout, int layoutResource, int dpMargins, String text, int startLine, boolean prettyPrint) {
        // Returns the added views in order. They are also attached to layout.
        List<View> views = new ArrayList<>();
        // split drops trailing empty strings, so a final newline adds no item, but blank lines in
        // the middle do. A startLine at or past the line count yields an empty list.
        String[] parsedText = text.split( "\n" );

        for (int i = startLine; i < parsedText.length; i++) {
            // inflate
            View child = inflater.inflate(layoutResource, previousView, false);
            // apply margins
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example: 8 dp at density 2.0 gives 16 px of top and bottom margin.
            final float scale = context.getResources().getDisplayMetrics().density;
            int pixel_padding = (int) (dpMargins * scale);
            lparams.setMargins(0, pixel_padding, 0, pixel_padding);
            child.setLayoutParams(lparams);
            // populate
            TextView bulletNumberText = (TextView) child.findViewById(R.id.list_item_bullet);
            if (null != bulletNumberText) {
                // Numbering restarts at 1 from startLine: with startLine 2, line index 2 shows
                // "1".
                int bulletNumber = (i - startLine) + 1;
                bulletNumberText.setText(String.valueOf(bulletNumber));
            }
            // The item layout must contain list_item_text, while list_item_bullet is optional.
            TextView itemText = (TextView) child.findViewById(R.id.list_item_text);
            if (prettyPrint) {
                itemText.setText(Html.fromHtml(parsedText[i], Html.FROM_HTML_MODE_COMPACT));
            } else {
                itemText.setText(parsedText[i]);
            }
            // append to layout
            layout.addView(child);
            views.add(child);
        }

        return views;
    }

    /**
     * Formats text for list grouping: the first line in bold, the following lines optionally as bullet points
     *
     * @param context context
     * @param text text to apply style
     * @param isBulletText whether lines after the first get a bullet
     * @param bulletColorId color resource of the bullets
     * @return the styled text
     */
    public static SpannableString formatListGroup(Context context, String text, boolean isBulletText, int bulletColorId) {
        SpannableString formattedText = new SpannableString(text);

        String[] lines = text.split( "\n" );
        int from = 0;
        for (int i = 0; i < lines.length; i++) {
            // Spans are computed from offsets into the original text. from skips the newline:
            // "ab\ncd" gives [0,2) and [3,5).
            int to = from + lines[i].length();
            Object typefaceStyleObject = null;
            if (0 == i) {
                typefaceStyleObject = new StyleSpan(Typeface.BOLD);
            } else if (isBulletText){
                // lines after the first are drawn as bullet text
                typefaceStyleObject = new BulletSpan(30, context.getResources().getColor(bulletColorId, null), 12);
            }
            if (null != typefaceStyleObject) {
                formattedText.setSpan(typefaceStyleObject, from, to, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            from = 1 + to;
        }

        return formattedText;
    }
}

/*
 * Chooses a drawable resource id for a document, either from a type keyword or from a file name's
 * extension. Each method first turns the string into a small match number in one switch, then
 * turns that number into an icon in a second switch. Unmatched or missing input gives the
 * unknown-file icon. Both methods are static and keep no state.
 */
package app.ui.display;

import android.text.TextUtils;

import app.host.shared.base.widget.HostDrawableRes;

public class DocumentIcons
{
    public DocumentIcons()
    {
    }

    /**
     * Matches only the exact lowercase keywords word, ppt, excel and pdf. Case matters, so "PDF"
     * gets the unknown icon.
     */
    public static int getIconForType(String documentType)
    {
        // TextUtils.isEmpty catches both null and the empty string. This check has to come first,
        // because a switch on a null string throws NullPointerException.
        if (TextUtils.isEmpty(documentType))
        {
            return HostDrawableRes.host_icon_document_unknown_file;
        }

        // -1 means no keyword matched, so the second switch goes to its default branch.
        byte foundIndex = -1;
        switch (documentType)
        {
        case "word":
            foundIndex = 0;
            break;

        case "ppt":
            foundIndex = 1;
            break;

        case "excel":
            foundIndex = 2;
            break;

        case "pdf":
            foundIndex = 3;
            break;
        }

        switch (foundIndex)
        {
        case 0:
            return HostDrawableRes.host_icon_document_word;

        case 1:
            return HostDrawableRes.host_icon_document_ppt;

        case 2:
            return HostDrawableRes.host_icon_document_excel;

        case 3:
            return HostDrawableRes.host_icon_document_pdf;

        default:
            return HostDrawableRes.host_icon_document_unknown_file;
        }
    }

    /**
     * Treats the text after the last dot as the extension and lets several extensions share one
     * icon. For example, "report.final.xlsx" splits into three parts and "xlsx" selects the excel
     * icon.
     */
    public static int getIconForFileName(String fileName)
    {
        if (fileName == null)
        {
            return HostDrawableRes.host_icon_document_unknown_file;
        }

        // split takes a regex, so the dot is escaped. A name with no dot gives one part, the whole
        // name, which is then matched as if it were the extension, so a file named just "pdf" gets
        // the pdf icon.
        String[] parts = fileName.split("\\.");
        // split drops trailing empty strings, so a name made only of dots, such as "..", gives
        // zero parts and reaches the else branch.
        if (parts.length > 0)
        {
            byte matchedType = -1;
            // Matching is case-sensitive: "IMG.JPG" falls through to the unknown icon.
            String extension = parts[parts.length - 1];
            switch (extension)
            {
            case "rmvb":
                matchedType = 0;
                break;

            case "avi":
                matchedType = 1;
                break;

            case "ogv":
                matchedType = 2;
                break;

            case "mp4":
                matchedType = 3;
                break;

            case "flv":
                matchedType = 4;
                break;

            case "png":
                matchedType = 5;
                break;

            case "jpg":
                matchedType = 6;
                break;

            case "jpeg":
                matchedType = 7;
                break;

            case "svg":
                matchedType = 8;
                break;

            case "gif":
                matchedType = 9;
                break;

            case "xlsx":
                matchedType = 10;
                break;

            case "xls":
                matchedType = 11;
                break;

            case "pdf":
                matchedType = 12;
                break;

            case "pptx":
                matchedType = 13;
                break;

            case "ppt":
                matchedType = 14;
                break;

            case "txt":
                matchedType = 15;
                break;

            case "docx":
                matchedType = 16;
                break;

            case "doc":
                matchedType = 17;
                break;

            case "rar":
                matchedType = 18;
                break;

            case "zip":
                matchedType = 19;
                break;

            case "7z":
                matchedType = 20;
                break;
            }

            // Numbers 0-4 are video extensions, 5-9 image extensions and 18-20 archives. The other
            // numbers pair the newer and older office extensions under one icon each.
            switch (matchedType)
            {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return HostDrawableRes.common_document_video;

            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return HostDrawableRes.host_icon_document_photo;

            case 10:
            case 11:
                return HostDrawableRes.host_icon_document_excel;

            case 12:
                return HostDrawableRes.host_icon_document_pdf;

            case 13:
            case 14:
                return HostDrawableRes.host_icon_document_ppt;

            case 15:
                return HostDrawableRes.host_icon_document_txt;

            case 16:
            case 17:
                return HostDrawableRes.host_icon_document_word;

            case 18:
            case 19:
            case 20:
                return HostDrawableRes.host_icon_document_zip;

            default:
                return HostDrawableRes.host_icon_document_unknown_file;
            }
        }
        else
        {
            return HostDrawableRes.host_icon_document_unknown_file;
        }
    }
}

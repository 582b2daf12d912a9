package xin.app.zxjy.utils;

import java.util.Locale;

import xin.app.myapp.R;

/**
 * File helpers.
 */
public class AndroidFileUtil {

    /**
     * The icon of a file's type, from the extension of its name or URL (query and fragment left
     * out): pdf, Word, Excel, PowerPoint, picture, or a plain file icon for anything else.
     */
    public static int findIconByPostfix(String url) {
        String name = url == null ? "" : url.replaceAll("[?#].*$", "").toLowerCase(Locale.ROOT);
        String postfix = name.substring(name.lastIndexOf('.') + 1);
        switch (postfix) {
            case "pdf":
                return R.drawable.file_pdf;
            case "doc":
            case "docx":
                return R.drawable.file_word;
            case "xls":
            case "xlsx":
                return R.drawable.file_excel;
            case "ppt":
            case "pptx":
                return R.drawable.file_ppt;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                return R.drawable.file_image;
            default:
                return R.drawable.file_other;
        }
    }
}

/*
 * Represents one whiteboard event on a page, carrying the drawing data plus the identifying page,
 * MD5 and time strings. Two events are the same when their time field, page and MD5 match, and
 * ordering sorts by the time strings, preferring ts over timestamp when both sides have it.
 * compareTo consults equals first, and both methods catch any exception, report it through
 * MuduBoardExceptionHandler and fall back to false or 0.
 */
package tv.ixtavik.mdwhiteboard.boardpath;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import tv.ixtavik.mdwhiteboard.MuduBoardException;
import tv.ixtavik.mdwhiteboard.MuduBoardExceptionHandler;

public class PageBoardEntity  implements Comparable<PageBoardEntity>{

    public static final String TAG = PageBoardEntity.class.getSimpleName();

    public static final String TIME_SUFFIX = "999";

    public String board_id;

    public int page;

    /**
     * Time fields default to the empty string, which TextUtils.isEmpty treats as absent in equals
     * and compareTo.
     */
    public String timestamp = "";

    public String ts = "";

    public String MD5 = "";

    public boolean isMine;

    public String owner;

    /**
     * Drawing payload of the event; equals, hashCode and compareTo ignore it, as they do board_id,
     * owner and isMine.
     */
    public BoardEntity data;

    public PageBoardEntity() {
    }

    /**
     * 事件是否相同
     * ts 均不为空时比较 ts,否则比较 timestamp;另需 page 与 MD5 相同
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        try {
            if (!(obj instanceof PageBoardEntity)) {
                return false;
            }
            PageBoardEntity entity = (PageBoardEntity) obj;

            boolean isTimestampEquals;
            if (!TextUtils.isEmpty(getTs()) && !TextUtils.isEmpty(entity.getTs())) {
                isTimestampEquals = getTs().equals(entity.getTs());
            } else if (!TextUtils.isEmpty(getTimestamp()) && !TextUtils.isEmpty(entity.getTimestamp())) {
                isTimestampEquals = getTimestamp().equals(entity.getTimestamp());
            } else {
                // When neither time field is present on both sides, the events are never equal,
                // even with identical page and MD5, though hashCode still groups them by page and
                // MD5.
                isTimestampEquals = false;
            }
            boolean isPageEquals = getPage() == entity.getPage();
            // A null MD5 on this entity throws here; the catch below reports it and the events are
            // treated as different.
            boolean isMD5Equals = getMD5().equals(entity.getMD5());

            return isTimestampEquals && isPageEquals && isMD5Equals;
        }catch (Exception e){
            // The reported message is the class name with "equals" appended, and the original
            // failure is kept as its cause.
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "equals");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
            return false;
        }

    }

    /**
     * page + MD5
     */
    @Override
    public int hashCode() {
        // The fields are concatenated, e.g. page 3, MD5 "ab" hashes "3ab". A
        // null field becomes "null".
        return (getPage() + getMD5()).hashCode();
    }

    public String getBoard_id() {
        return board_id;
    }

    public void setBoard_id(String board_id) {
        this.board_id = board_id;
    }

    public BoardEntity getData() {
        return data;
    }

    public void setData(BoardEntity data) {
        this.data = data;
    }

    public String getMD5() {
        return MD5;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTs(){
        return ts;
    }

    public void setTs(String ts){
        this.ts = ts;
    }

    public boolean isMine() {
        return isMine;
    }

    /**
     * @param mine 是否是本机发送的白板事件
     */
    public void setMine(boolean mine) {
        isMine = mine;
    }

    /**
     * 按时间戳排序:ts 均不为空时比较 ts,否则比较 timestamp
     */
    @Override
    public int compareTo(PageBoardEntity o) {
        // A null argument compares as equal instead of throwing.
        if (o == null){
            return 0;
        }

        try{
            // 当相同事件比较时,无需排序
            if (o.equals(this)){
                return 0;
            }

            if (!TextUtils.isEmpty(getTs()) && !TextUtils.isEmpty(o.getTs())){
                // Both fields compare as strings, character by character, so "999" sorts after
                // "1000"; numeric order holds only when the strings have the same length.
                return getTs().compareTo(o.getTs());
            }else if(!TextUtils.isEmpty(getTimestamp()) && !TextUtils.isEmpty(o.getTimestamp())){
                return getTimestamp().compareTo(o.getTimestamp());
            }else{
                // An entity lacking both time fields sorts first; otherwise the two sort as equal.
                boolean hasTime = !TextUtils.isEmpty(getTs()) || !TextUtils.isEmpty(getTimestamp());
                boolean oHasTime = !TextUtils.isEmpty(o.getTs()) || !TextUtils.isEmpty(o.getTimestamp());
                return Boolean.compare(hasTime, oHasTime);
            }
        }catch (Exception e){
            MuduBoardException muduBoardException = new MuduBoardException(TAG + "compareTo");
            muduBoardException.initCause(e);
            MuduBoardExceptionHandler.handleException(muduBoardException);
            return 0;
        }


    }
}

/*
 * Immutable value holding a notification's sender, message type and preview text. Equality and
 * hashing cover all three fields, and previewText builds a one-line label from them. It also
 * carries two shared patterns for event ids and tokens.
 */
package app.bridge;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class StaffNotificationPreview {

    /**
     * Matches erp-event: followed by 1 to 19 digits with no leading zero, with the digits in group
     * 1. For example, erp-event:42 matches, but erp-event:042 and erp-event:0 do not.
     */
    public static final Regex eventIdPattern = new Regex("erp-event:([1-9][0-9]{0,18})");
    /**
     * Accepts 8 to 160 characters drawn from letters, digits, colon, underscore and hyphen.
     */
    public static final Regex tokenPattern = new Regex("[A-Za-z0-9:_-]{8,160}");

    public final String senderName;
    public final String messageType;
    public final String messagePreview;

    public StaffNotificationPreview(String senderName, String messageType, String messagePreview) {
        this.senderName = senderName;
        this.messageType = messageType;
        this.messagePreview = messagePreview;
    }

    /**
     * Any type other than text or photo is labelled Voice note. A blank preview gives just the
     * label: photo with Site A gives Photo · Site A, and photo with only spaces gives Photo.
     */
    public final String previewText() {
        String str;
        String type = this.messageType;
        if (type.equals("text")) {
            str = "Text";
        } else if (type.equals("photo")) {
            str = "Photo";
        } else {
            str = "Voice note";
        }
        if (StringsKt.isBlank(this.messagePreview)) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(" · ");
        sb.append(this.messagePreview);
        return sb.toString();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // All three fields must be non-null, since equals and hashCode call methods on them.
        if (this != obj) {
            return (obj instanceof StaffNotificationPreview) && this.senderName.equals(((StaffNotificationPreview) obj).senderName) && this.messageType.equals(((StaffNotificationPreview) obj).messageType) && this.messagePreview.equals(((StaffNotificationPreview) obj).messagePreview);
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Equal to (sender * 31 + type) * 31 + preview, so it agrees with the fields equals
        // compares.
        return this.messagePreview.hashCode() + ((this.messageType.hashCode() + (this.senderName.hashCode() * 31)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StaffNotificationPreview(senderName=");
        sb.append(this.senderName);
        sb.append(", messageType=");
        sb.append(this.messageType);
        sb.append(", messagePreview=");
        sb.append(this.messagePreview);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * An immutable value holding an int status, a data payload and a message. Equality and hashing
 * cover all three fields, and toString renders the status through MediaDrmFactory.loadStateName.
 */
package app.ads;

import java.util.Objects;

import app.media.MediaDrmFactory;

public final class Resource<T> {

    public final int status;

    public final T data;

    public final String message;

    public Resource(int status, Boolean data, String message) {
        this.status = status;
        // The Boolean is stored through an unchecked cast, so data holds a Boolean or null
        // whatever T is declared as.
        this.data = (T) data;
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        if (!(obj instanceof Resource)) return false;

        Resource<?> other = (Resource<?>) obj;
        if (this.status != other.status) return false;

        if (!Objects.equals(this.data, other.data)) return false;

        return Objects.equals(this.message, other.message);
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.status);
        // Fields are combined by multiplying by 31. For example, status 1 with null data and a
        // null message gives 31*(31*1+0)+0 = 961.
        result = 31 * result + (this.data == null ? 0 : this.data.hashCode());

        result = 31 * result
                + (this.message != null ? this.message.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("Resource(status=")
                .append(MediaDrmFactory.loadStateName(status))
                .append(", data=").append(this.data)
                .append(", message=").append(this.message).append(")").toString();
    }
}

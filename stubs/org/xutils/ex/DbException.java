/*
 * Stand-in for xUtils 3's DbException: a failed database operation.
 */
package org.xutils.ex;

import java.io.IOException;

public class DbException extends IOException {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}

/*
 * Groups an extras Bundle, an untyped payload and a status that starts at 0.
 */
package com.e.cache;

import android.os.Bundle;

final class ResultHolder
{
    Bundle extras;
    Object payload;
    int status;

    ResultHolder()
    {
        extras = new Bundle();
        payload = null;
        status = 0;
    }
}

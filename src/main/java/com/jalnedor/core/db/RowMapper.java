/*
 * Callback that turns the cursor's current row into one object of type T.
 */
package com.jalnedor.core.db;

import android.database.Cursor;

public interface RowMapper<T>
{

	T mapRow(Cursor cursor);
}

/*
 * Lets Room store TClipType as an Int column by delegating both directions to TClipType's
 * companion helpers.
 */
package com.melvozo.pic2video.db.converter

import androidx.room.TypeConverter
import com.melvozo.pic2video.db.entity.TClipType

class TClipTypeConverter {
    @TypeConverter
    fun fromInt(value: Int?): TClipType {
        return TClipType.fromInt(value)
    }

    @TypeConverter
    fun typeToInt(type: TClipType): Int {
        return TClipType.typeToInt(type)
    }
}

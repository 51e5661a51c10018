/*
 * Maps clip kinds to stable Int codes, which TClipTypeConverter uses to read and write the clips
 * table.
 */
package com.melvozo.pic2video.db.entity

enum class TClipType(val value: Int) {
    DRAFT(0), TEMPLATE(1), STAR(2);

    companion object {
        /**
         * Falls back to DRAFT for null or any unknown code, so 1 gives TEMPLATE while 7 or null
         * gives DRAFT.
         */
        fun fromInt(value: Int?): TClipType {
            for (t in values()) {
                if (value != null && value == t.value) return t
            }
            return DRAFT
        }

        fun typeToInt(type: TClipType): Int {
            return type.value
        }
    }
}

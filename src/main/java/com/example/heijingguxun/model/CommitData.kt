package com.example.heijingguxun.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A comment on the post whose id is discussId.
 */
@Entity
data class CommitData(
    @PrimaryKey(autoGenerate = true)
    var id: Int?,
    var avatar: String,
    var name: String,
    var date: String,
    var content: String,
    var discussId: Int
)

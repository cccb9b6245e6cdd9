/*
 * Room entity for one user row; phone is the primary key, so each phone is unique.
 */
package com.example.heijingguxun.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class User(

        var name : String ,

        @PrimaryKey

        var phone : String ,

        var pwd : String,

        var avatar: String = ""

)

package com.by.im.message

/** Custom IM message of a group red packet (RedPackOpenDialog only holds it). */
class ImGroupRedPackMessage

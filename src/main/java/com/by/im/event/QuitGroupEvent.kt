package com.by.im.event

/** Posted after the user quits a group. */
class QuitGroupEvent

package com.torteren.secondmoveliveproject.viewmodel

/** Placeholder until the circle area's view model lands (GroupJoinActivity only constructs it). */
class CircleViewModel2

package com.briviza.ttwa.fragment

/**
 * File-private constant, visible only inside this file.
 */
private const val PARAM_SCENE = "param_scene"

package com.brivonex.home

import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.jump.JumpUtil

/**
 * Header shortcuts of the home page; each opens its H5 page through JumpUtil. Messages belong to
 * the user, so that one asks for login first.
 */
internal val tvSearchClick: () -> Unit = {
    JumpUtil.get().jumpTo(BaseBuildConfig.searchUrl())
}

/**
 * Only this shortcut passes true, which is where the login requirement comes in.
 */
internal val ivMsgClick: () -> Unit = {
    JumpUtil.get().jumpTo(BaseBuildConfig.msgPath(), true)
}

internal val llDoctorClick: () -> Unit = {
    JumpUtil.get().jumpTo(BaseBuildConfig.lookDoctor())
}

internal val llCommunityClick: () -> Unit = {
    JumpUtil.get().jumpTo(BaseBuildConfig.lookCommunity())
}

internal val llDepartmentClick: () -> Unit = {
    JumpUtil.get().jumpTo(BaseBuildConfig.lookDepartment())
}

package com.gardavio.artos.milchat.model.contact

/** Which of a group's lists a member screen shows or adds to. */
enum class GroupMemberType {
    ADMIN,
    MEMBER
}

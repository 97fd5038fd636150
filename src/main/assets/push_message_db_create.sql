CREATE TABLE `t_push_message` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `content` TEXT, `time` TEXT, `push_jump_type` TEXT);

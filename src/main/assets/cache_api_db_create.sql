CREATE TABLE `t_db_cache`(`_id` INTEGER PRIMARY KEY, `cache_key` TEXT, `cache_time` INTEGER, `check_time` INTEGER, `cache_value` TEXT);
CREATE INDEX `idx_db_cache_key` ON `t_db_cache`(`cache_key`);

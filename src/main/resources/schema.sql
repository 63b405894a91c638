-- 001_boxes
CREATE TABLE IF NOT EXISTS `dgs_type` (
  `id` BIGINT NOT NULL AUTO_INCREMENT COMMENT '自增主键',
  `uuid` VARCHAR(64) NOT NULL DEFAULT '' COMMENT '全局唯一键',
  `name` VARCHAR(128) NOT NULL DEFAULT '' COMMENT '类型名称',
  `type` INT NOT NULL DEFAULT 0 COMMENT '类型 1标量 2指令 3查询 4实体',
  `introduce` VARCHAR(512) NOT NULL DEFAULT '' COMMENT '类型介绍',
  `sdl` TEXT COMMENT '类型SDL',
  `sort` INT NOT NULL DEFAULT 1 COMMENT '排序',
  `enabled` INT NOT NULL DEFAULT 1 COMMENT '有效性 1有效 3无效',
  `create_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
  `update_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '更新时间',
  PRIMARY KEY (`id`),
  KEY `idx_type` (`type`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='GraphQL类型';

CREATE TABLE IF NOT EXISTS `dgs_field` (
  `id` BIGINT NOT NULL AUTO_INCREMENT COMMENT '自增主键',
  `uuid` VARCHAR(64) NOT NULL DEFAULT '' COMMENT '全局唯一键',
  `name` VARCHAR(128) NOT NULL DEFAULT '' COMMENT '属性名称',
  `type_id` BIGINT NOT NULL DEFAULT 0 COMMENT '属性类型编号 dgs_type.id',
  `type_name` VARCHAR(128) NOT NULL DEFAULT '' COMMENT '属性类型名称',
  `entity_id` BIGINT NOT NULL DEFAULT 0 COMMENT '所属实体编号 dgs_type.id',
  `entity_name` VARCHAR(128) NOT NULL DEFAULT '' COMMENT '所属实体名称',
  `list_type` INT NOT NULL DEFAULT 3 COMMENT '是否为List 1是 3否',
  `field_rule` VARCHAR(1024) NOT NULL DEFAULT '' COMMENT '函数扩展(aviator)',
  `field_script` TEXT COMMENT '脚本引擎',
  `fetch_rule` VARCHAR(2048) NOT NULL DEFAULT '' COMMENT 'Fetch规则JSON',
  `fetch_id` BIGINT NOT NULL DEFAULT 0 COMMENT '数据供给编号 dgs_fetch.id',
  `must_type` INT NOT NULL DEFAULT 3 COMMENT '是否必须 1是 3否',
  `introduce` VARCHAR(512) NOT NULL DEFAULT '' COMMENT '字段介绍',
  `sort` INT NOT NULL DEFAULT 1 COMMENT '排序',
  `enabled` INT NOT NULL DEFAULT 1 COMMENT '有效性 1有效 3无效',
  `create_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
  `update_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '更新时间',
  PRIMARY KEY (`id`),
  KEY `idx_entity` (`entity_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='GraphQL属性';

CREATE TABLE IF NOT EXISTS `dgs_fetch` (
  `id` BIGINT NOT NULL AUTO_INCREMENT COMMENT '自增主键',
  `uuid` VARCHAR(64) NOT NULL DEFAULT '' COMMENT '全局唯一键',
  `type` INT NOT NULL DEFAULT 0 COMMENT '供给类型 1 Spring Bean 2 Java Class',
  `service` VARCHAR(512) NOT NULL DEFAULT '' COMMENT '供给服务',
  `argument` VARCHAR(2048) NOT NULL DEFAULT '' COMMENT '参数列表JSON',
  `sort` INT NOT NULL DEFAULT 1 COMMENT '排序',
  `enabled` INT NOT NULL DEFAULT 1 COMMENT '有效性 1有效 3无效',
  `create_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
  `update_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '更新时间',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='GraphQL数据供给';

CREATE TABLE IF NOT EXISTS `dgs_query` (
  `id` BIGINT NOT NULL AUTO_INCREMENT COMMENT '自增主键',
  `uuid` VARCHAR(64) NOT NULL DEFAULT '' COMMENT '全局唯一键',
  `name` VARCHAR(128) NOT NULL DEFAULT '' COMMENT '模板名称',
  `query_sdl` TEXT COMMENT '查询语句',
  `data_path` VARCHAR(256) NOT NULL DEFAULT '' COMMENT '数据路径JsonPath',
  `sort` INT NOT NULL DEFAULT 1 COMMENT '排序',
  `enabled` INT NOT NULL DEFAULT 1 COMMENT '有效性 1有效 3无效',
  `create_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
  `update_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '更新时间',
  PRIMARY KEY (`id`),
  KEY `idx_name` (`name`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='GraphQL查询模板';

CREATE TABLE IF NOT EXISTS `dgs_schema` (
  `id` BIGINT NOT NULL AUTO_INCREMENT COMMENT '自增主键',
  `uuid` VARCHAR(64) NOT NULL DEFAULT '' COMMENT '全局唯一键',
  `user_id` BIGINT NOT NULL DEFAULT 0 COMMENT '用户编号',
  `schema_sdl` MEDIUMTEXT COMMENT 'Schema内容',
  `schema_md5` VARCHAR(32) NOT NULL DEFAULT '' COMMENT 'Schema摘要',
  `version` INT NOT NULL DEFAULT 1 COMMENT '版本',
  `active` INT NOT NULL DEFAULT 3 COMMENT '是否生效 1是 3否',
  `sort` INT NOT NULL DEFAULT 1 COMMENT '排序',
  `enabled` INT NOT NULL DEFAULT 1 COMMENT '有效性 1有效 3无效',
  `create_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
  `update_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '更新时间',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='GraphQL Schema';

CREATE TABLE IF NOT EXISTS `mutant_data` (
  `id` BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
  `uuid` VARCHAR(64) NOT NULL DEFAULT '' COMMENT '唯一标识',
  `app_id` BIGINT NOT NULL DEFAULT 0 COMMENT '应用编号',
  `user_id` BIGINT NOT NULL DEFAULT 0 COMMENT '用户编号',
  `serve_id` BIGINT NOT NULL DEFAULT 0 COMMENT '数据源编号 mutant_serve.id',
  `serve_type` VARCHAR(32) NOT NULL DEFAULT '' COMMENT '服务类型',
  `code` VARCHAR(64) NOT NULL DEFAULT '' COMMENT '映射编号',
  `name` VARCHAR(128) NOT NULL DEFAULT '' COMMENT '映射名称',
  `input_resolver` VARCHAR(64) NOT NULL DEFAULT '' COMMENT '入参解析器',
  `output_resolver` VARCHAR(64) NOT NULL DEFAULT '' COMMENT '出参解析器',
  `introduce` VARCHAR(512) NOT NULL DEFAULT '' COMMENT '描述',
  `mock_type` INT NOT NULL DEFAULT 0 COMMENT 'mock状态',
  `input_type` VARCHAR(32) NOT NULL DEFAULT '' COMMENT '入参映射模式',
  `output_type` VARCHAR(32) NOT NULL DEFAULT '' COMMENT '出参映射模式',
  `mock_data` TEXT COMMENT 'Mock数据',
  `state` INT NOT NULL DEFAULT 1 COMMENT '状态 1编辑中 2待更新 3已上线 4已下线',
  `sort` INT NOT NULL DEFAULT 1 COMMENT '排序',
  `enabled` INT NOT NULL DEFAULT 1 COMMENT '有效性 1有效 3无效',
  `create_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
  `update_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '更新时间',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='映射';

CREATE TABLE IF NOT EXISTS `mutant_field` (
  `id` BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
  `uuid` VARCHAR(64) NOT NULL DEFAULT '' COMMENT '唯一标识',
  `app_id` BIGINT NOT NULL DEFAULT 0 COMMENT '应用编号',
  `data_id` BIGINT NOT NULL DEFAULT 0 COMMENT '映射编号 mutant_data.id',
  `property` INT NOT NULL DEFAULT 0 COMMENT '属性类型 1内置参数 2常量 3入参映射 4出参映射',
  `required` INT NOT NULL DEFAULT 0 COMMENT '是否必须 1是',
  `source_name` VARCHAR(256) NOT NULL DEFAULT '' COMMENT '原始结点',
  `target_name` VARCHAR(256) NOT NULL DEFAULT '' COMMENT '目标节点',
  `target_type` VARCHAR(32) NOT NULL DEFAULT '' COMMENT '节点类型',
  `default_val` VARCHAR(1024) NULL COMMENT '属性默认值',
  `expression` VARCHAR(1024) NOT NULL DEFAULT '' COMMENT '表达式',
  `introduce` VARCHAR(512) NOT NULL DEFAULT '' COMMENT '属性描述',
  `example` VARCHAR(512) NOT NULL DEFAULT '' COMMENT '属性示例',
  `sort` INT NOT NULL DEFAULT 1 COMMENT '排序',
  `enabled` INT NOT NULL DEFAULT 1 COMMENT '有效性 1有效 3无效',
  `create_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
  `update_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '更新时间',
  PRIMARY KEY (`id`),
  KEY `idx_data` (`data_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='映射属性';

CREATE TABLE IF NOT EXISTS `mutant_serve` (
  `id` BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
  `uuid` VARCHAR(64) NOT NULL DEFAULT '' COMMENT '唯一标识',
  `app_id` BIGINT NOT NULL DEFAULT 0 COMMENT '应用编号',
  `user_id` BIGINT NOT NULL DEFAULT 0 COMMENT '用户编号',
  `name` VARCHAR(128) NOT NULL DEFAULT '' COMMENT '数据源名称',
  `code` VARCHAR(64) NOT NULL DEFAULT '' COMMENT '数据源编号',
  `type` INT NOT NULL DEFAULT 0 COMMENT '数据源类型 1BEAN 2DGS 3HTTP 4NONE 5REFLEX',
  `meta` TEXT COMMENT '数据源配置JSON',
  `state` INT NOT NULL DEFAULT 1 COMMENT '状态 1编辑中 2待更新 3已上线 4已下线',
  `sort` INT NOT NULL DEFAULT 1 COMMENT '排序',
  `enabled` INT NOT NULL DEFAULT 1 COMMENT '有效性 1有效 3无效',
  `create_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
  `update_time` DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '更新时间',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='映射数据源';

-- 003_boxes (sign-in, people, roles and resources)
-- person ids start at 126330: the newest/nearby user lists (WwwPeopleController) show users from that id on.
CREATE TABLE IF NOT EXISTS `person` (
  `id` BIGINT NOT NULL AUTO_INCREMENT COMMENT '自增主键',
  `uuid` VARCHAR(64) DEFAULT NULL COMMENT '全局编号',
  `app_id` BIGINT DEFAULT 0 COMMENT '站内应用编号',
  `nickname` VARCHAR(128) DEFAULT NULL COMMENT '昵称',
  `realname` VARCHAR(128) DEFAULT NULL COMMENT '真实姓名',
  `email` VARCHAR(128) DEFAULT NULL COMMENT '邮箱',
  `phone` VARCHAR(128) DEFAULT NULL COMMENT '手机',
  `password` VARCHAR(64) DEFAULT NULL COMMENT '密码(md5(明文+盐))',
  `salt` VARCHAR(64) DEFAULT NULL COMMENT '密码盐',
  `avatar` VARCHAR(512) DEFAULT NULL COMMENT '头像',
  `sex` INT DEFAULT 0 COMMENT '性别',
  `birthday` DATE DEFAULT NULL COMMENT '生日',
  `age` INT DEFAULT 0 COMMENT '年龄',
  `astrology` VARCHAR(32) DEFAULT NULL COMMENT '星座',
  `signature` VARCHAR(512) DEFAULT NULL COMMENT '签名',
  `tags` VARCHAR(512) DEFAULT NULL COMMENT '标签',
  `albums` TEXT COMMENT '相册',
  `integral` INT DEFAULT 0 COMMENT '积分',
  `level_id` BIGINT DEFAULT 0 COMMENT '等级编号',
  `inject` INT DEFAULT 0 COMMENT '注册方式',
  `platform` INT DEFAULT 0 COMMENT '所属平台',
  `marry` INT DEFAULT 0 COMMENT '婚姻',
  `house` INT DEFAULT 0 COMMENT '住房',
  `salary` INT DEFAULT 0 COMMENT '月薪',
  `education` INT DEFAULT 0 COMMENT '学历',
  `height` INT DEFAULT 0 COMMENT '身高',
  `physique` INT DEFAULT 0 COMMENT '体型',
  `mount` INT DEFAULT 0 COMMENT '坐骑',
  `state` INT DEFAULT 0 COMMENT '实名状态',
  `online` INT DEFAULT 0 COMMENT '在线状态',
  `latitude` VARCHAR(32) DEFAULT NULL COMMENT '纬度',
  `longitude` VARCHAR(32) DEFAULT NULL COMMENT '经度',
  `vocation` VARCHAR(128) DEFAULT NULL COMMENT '职业',
  `fission_code` VARCHAR(64) DEFAULT NULL COMMENT '裂变码',
  `sort` INT DEFAULT 1 COMMENT '排序权重',
  `enabled` INT DEFAULT 1 COMMENT '记录有效性',
  `create_time` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
  `update_time` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '更新时间',
  PRIMARY KEY (`id`),
  KEY `idx_person_email` (`email`),
  KEY `idx_person_phone` (`phone`),
  KEY `idx_person_uuid` (`uuid`)
) ENGINE=InnoDB AUTO_INCREMENT=126330 DEFAULT CHARSET=utf8mb4 COMMENT='用户';

CREATE TABLE IF NOT EXISTS `person_role` (
  `id` BIGINT NOT NULL AUTO_INCREMENT COMMENT '自增主键',
  `user_id` BIGINT NOT NULL COMMENT '用户编号',
  `role_id` BIGINT NOT NULL COMMENT '角色编号',
  `sort` INT DEFAULT 1 COMMENT '排序权重',
  `enabled` INT DEFAULT 1 COMMENT '记录有效性',
  `create_time` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
  `update_time` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '更新时间',
  PRIMARY KEY (`id`),
  KEY `idx_person_role_user` (`user_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户角色';

CREATE TABLE IF NOT EXISTS `person_social` (
  `id` BIGINT NOT NULL AUTO_INCREMENT COMMENT '自增主键',
  `user_id` VARCHAR(64) DEFAULT NULL COMMENT '用户编号',
  `provider_id` VARCHAR(64) DEFAULT NULL COMMENT '第三方平台',
  `provider_user_id` VARCHAR(128) DEFAULT NULL COMMENT '第三方账号',
  `display_name` VARCHAR(128) DEFAULT NULL COMMENT '显示名称',
  `access_token` VARCHAR(512) DEFAULT NULL COMMENT '访问令牌',
  `create_time` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
  `update_time` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '更新时间',
  PRIMARY KEY (`id`),
  KEY `idx_person_social_provider` (`provider_id`, `provider_user_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='第三方账号绑定';

CREATE TABLE IF NOT EXISTS `role` (
  `id` BIGINT NOT NULL AUTO_INCREMENT COMMENT '自增主键',
  `name` VARCHAR(128) DEFAULT NULL COMMENT '角色名称',
  `type` INT DEFAULT 0 COMMENT '角色类型',
  `sort` INT DEFAULT 1 COMMENT '排序权重',
  `enabled` INT DEFAULT 1 COMMENT '记录有效性',
  `create_time` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
  `update_time` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '更新时间',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='权限角色';

CREATE TABLE IF NOT EXISTS `role_resources` (
  `id` BIGINT NOT NULL AUTO_INCREMENT COMMENT '自增主键',
  `role_id` BIGINT NOT NULL COMMENT '角色编号',
  `resources_id` BIGINT NOT NULL COMMENT '资源编号',
  `sort` INT DEFAULT 1 COMMENT '排序权重',
  `enabled` INT DEFAULT 1 COMMENT '记录有效性',
  `create_time` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
  `update_time` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '更新时间',
  PRIMARY KEY (`id`),
  KEY `idx_role_resources_role` (`role_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='角色资源';

CREATE TABLE IF NOT EXISTS `resources` (
  `id` BIGINT NOT NULL AUTO_INCREMENT COMMENT '自增主键',
  `parent_id` BIGINT DEFAULT 0 COMMENT '上级编号',
  `name` VARCHAR(128) DEFAULT NULL COMMENT '资源名称',
  `href` VARCHAR(512) DEFAULT NULL COMMENT '链接地址',
  `icon` VARCHAR(128) DEFAULT NULL COMMENT '图标',
  `target` VARCHAR(32) DEFAULT NULL COMMENT '打开方式',
  `tag` VARCHAR(64) DEFAULT NULL COMMENT '标记',
  `type` INT DEFAULT 0 COMMENT '资源类型',
  `permission` VARCHAR(128) DEFAULT NULL COMMENT '权限标识',
  `sort` INT DEFAULT 1 COMMENT '排序权重',
  `enabled` INT DEFAULT 1 COMMENT '记录有效性',
  `create_time` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
  `update_time` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '更新时间',
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='权限资源';

CREATE TABLE IF NOT EXISTS `amount` (
  `id` BIGINT NOT NULL AUTO_INCREMENT COMMENT '自增主键',
  `app_id` BIGINT DEFAULT 0 COMMENT '站内应用编号',
  `credit_type` VARCHAR(64) DEFAULT NULL COMMENT '账户类型',
  `credit_id` BIGINT DEFAULT 0 COMMENT '账户编号',
  `balance` BIGINT DEFAULT 0 COMMENT '当前可用金额',
  `version` BIGINT DEFAULT 0 COMMENT '乐观锁版本号',
  `sort` INT DEFAULT 1 COMMENT '排序权重',
  `enabled` INT DEFAULT 1 COMMENT '记录有效性',
  `create_time` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
  `update_time` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '更新时间',
  PRIMARY KEY (`id`),
  KEY `idx_amount_credit` (`app_id`, `credit_type`, `credit_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='余额账户';

CREATE TABLE IF NOT EXISTS `amount_row` (
  `id` BIGINT NOT NULL AUTO_INCREMENT COMMENT '自增主键',
  `app_id` BIGINT DEFAULT 0 COMMENT '站内应用编号',
  `credit_type` VARCHAR(64) DEFAULT NULL COMMENT '账户类型',
  `credit_id` BIGINT DEFAULT 0 COMMENT '账户编号',
  `scene_id` BIGINT DEFAULT 0 COMMENT '场景编号',
  `trade_type` INT DEFAULT 0 COMMENT '交易方式',
  `trade_no` VARCHAR(128) DEFAULT NULL COMMENT '交易编号',
  `amount` BIGINT DEFAULT 0 COMMENT '交易金额',
  `balance` BIGINT DEFAULT 0 COMMENT '交易后余额',
  `carry` TEXT COMMENT '携带参数(JSON)',
  `sort` INT DEFAULT 1 COMMENT '排序权重',
  `enabled` INT DEFAULT 1 COMMENT '记录有效性',
  `create_time` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
  `update_time` DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '更新时间',
  PRIMARY KEY (`id`),
  KEY `idx_amount_row_credit` (`app_id`, `credit_type`, `credit_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='账户流水';

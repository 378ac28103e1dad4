-- The tables that XideLogin reads: the users, and for each user a camera list named xide_user_cam_list_<user_name>.
CREATE TABLE IF NOT EXISTS xide_users (
    user_name text PRIMARY KEY,
    passwd    text NOT NULL
);

-- The shape of a user's camera list: CREATE TABLE xide_user_cam_list_<user_name> (LIKE xide_user_cam_list);
-- ptz_driver is NONE for a fixed camera.
CREATE TABLE IF NOT EXISTS xide_user_cam_list (
    server_name  text NOT NULL,
    address      text NOT NULL,
    video_port   integer NOT NULL,
    ptz_driver   text NOT NULL DEFAULT 'NONE',
    server_group text NOT NULL
);

/*
 * Shows one schedule activity. It reads the "id" extra, loads the detail through ScheduleContron,
 * turns the numeric type, status and audience codes into labels, and hides the share button or
 * some rows for certain codes. The values loaded are kept in string fields so that a later share
 * tap can send the name, link, icon and a description. When the remark is empty, that description
 * falls back to a stock text chosen by type.
 */
package com.jaltatec.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;

public class ScheduleDetailActivity extends BaseActivity {
    ScheduleContron contron;
    private TextView startTime, endTime, name, buff, remake, times, type, title;
    /**
     * These hold the loaded values; the integer codes are turned into strings with + "" and later
     * compared as strings. All of them stay null until the success callback runs.
     */
    private String startTimes, endTimes, names, remakes, timess, statuss, types, persons, shareUrl, iconUrl;
    private String id;
    private ImageView share, back;
    RelativeLayout rel_type, rel_num;
    View rel_line;
    @Override
    public Object getContentResView() {
        return R.layout.activity_schedule_detail;
    }

    @Override
    public void initView() {
        startTime = (TextView) findViewById(R.id.tv_start);
        endTime = (TextView) findViewById(R.id.tv_ends);
        name = (TextView) findViewById(R.id.tv_name);
        buff = (TextView) findViewById(R.id.tv_buff);
        remake = (TextView) findViewById(R.id.tv_remake);
        times = (TextView) findViewById(R.id.tv_times);
        type = (TextView) findViewById(R.id.tv_type);
        tv_usertype = (TextView) findViewById(R.id.tv_usertype);
        title = (TextView) findViewById(R.id.eb_tv_title);
        share = (ImageView) findViewById(R.id.img_right);
        rel_line=findViewById(R.id.rel_line);
        rel_num=(RelativeLayout)findViewById(R.id.rel_num);
        rel_type=(RelativeLayout)findViewById(R.id.rel_type);
        share.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.img_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        // The detail request is sent from initView, so the data starts loading as soon as the
        // views are bound.
        id = getIntent().getStringExtra("id");
        getData(id);

    }

    private TextView tv_usertype;

    public void getData(String id) {
        contron = new ScheduleContron(new ScheduleContron.GetScheduleDetailCallBack() {
            @Override
            public void getScheduleDetailSuccess(CalendarDetailBean activity) {
                names = activity.getActivity().getName();
                startTimes = activity.getActivity().getStarton();
                endTimes = activity.getActivity().getEndon();
                types = activity.getActivity().getType() + "";
                statuss = activity.getActivity().getStatus() + "";
                persons=activity.getActivity().getNewbieExclusive() +"";
                timess = activity.getActivity().getAttendOption() + "";
                remakes = activity.getActivity().getRemark();
                shareUrl=activity.getActivity().getShareUrl();
                iconUrl=activity.getActivity().getIconUrl();
                //未开始||失效||已结束||以结束隐藏分享按钮
                if (types.equals("11")){
                    share.setVisibility(View.GONE);
                }else{
                    share.setVisibility(View.VISIBLE);
                }
                // This check overrides the one above, because it also covers type 11, so it alone
                // decides visibility. For example, status 2 with type 3 shows the button, while
                // status 2 with type 6, or status 4 with any type, hides it.
                if (statuss.equals("1") || statuss.equals("3") || statuss.equals("4") || statuss.equals("5") ||types.equals("11")||types.equals("5")||types.equals("6")||types.equals("7")) {
                    share.setVisibility(View.GONE);
                } else {
                    share.setVisibility(View.VISIBLE);
                }

                title.setText(names);
                name.setText(names);
                // The last three characters of each time string are dropped. A null time throws
                // NullPointerException, and a string shorter than three characters throws
                // StringIndexOutOfBoundsException.
                startTime.setText(startTimes.substring(0, startTimes.length() - 3));
                endTime.setText(endTimes.substring(0, endTimes.length() - 3));
                // A newbieExclusive code of 1 means new users only; any other value is shown as
                // all users.
                if (persons.equals("1")){
                    tv_usertype.setText("新用户");
                }else{
                    tv_usertype.setText("所有用户");
                }


                // Custom activities (type 11) hide the type row, the count row and the divider
                // between them.
                if (types.equals("11")){
                    rel_type.setVisibility(View.GONE);
                    rel_num.setVisibility(View.GONE);
                    rel_line.setVisibility(View.GONE);
                }else{
                    rel_type.setVisibility(View.VISIBLE);
                    rel_num.setVisibility(View.VISIBLE);
                    rel_line.setVisibility(View.VISIBLE);
                }
                // The attendOption code is shown as its raw number.
                times.setText(timess);

                // A null or empty remark shows a placeholder on screen, but remakes itself stays
                // empty, so a share tap can still replace it with the stock text.
                if (remakes == null || remakes.equals("")) {
                    remake.setText("无");

                } else {
                    remake.setText(remakes);
                }

                // Statuses 4 and 5 share the same label. Any code outside 1–5 leaves the text as
                // the layout set it.
                if (statuss.equals("1")) {
                    buff.setText("未开始");
                } else if (statuss.equals("2")) {
                    buff.setText("进行中");
                } else if (statuss.equals("3")) {
                    buff.setText("失效");
                } else if (statuss.equals("4")) {
                    buff.setText("已完成");
                } else if (statuss.equals("5")) {
                    buff.setText("已完成");
                }

                // Codes 1–11 each map to a label. Any other value leaves the view text unchanged.
                if (types.equals("1")) {
                    type.setText("刮刮卡");
                } else if (types.equals("2")) {
                    type.setText("摇一摇");
                } else if (types.equals("3")) {
                    type.setText("大转盘");
                } else if (types.equals("4")) {
                    type.setText("一元购");
                } else if (types.equals("5")) {
                    type.setText("拼团购");
                } else if (types.equals("6")) {
                    type.setText("满减");
                } else if (types.equals("7")) {
                    type.setText("限时折扣");
                } else if (types.equals("8")) {
                    type.setText("分享助力");
                } else if (types.equals("9")) {
                    type.setText("签到有礼");
                } else if (types.equals("10")) {
                    type.setText("全景寻宝");
                }else if (types.equals("11")){
                    type.setText("自定义活动");
                }
            }

            // A failed load changes nothing on screen, and every data field stays null.
            @Override
            public void getDcheduleDetailFaild() {

            }
        });

        contron.getDetail(id);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_right:
                // This branch needs types to have been set by a successful load; it is null before
                // that. Filling remakes here writes the field, so later shares reuse the stock
                // text. Type 11 and unknown types leave it empty or null.
                if (remakes == null || remakes.equals("")) {
                    if (types.equals("1")) {
                        remakes = "刮刮乐是一种即开型福利彩票，刮刮乐以“抚老、助残、救孤、济困”为发行目的，即刮即开。";
                    } else if (types.equals("2")) {
                        remakes = "摇动手机，摇出惊喜与幸运。快来参加吧。";
                    } else if (types.equals("3")) {
                        remakes = "这是一款快乐的转盘，在无聊的时候可以试试运气，测测幸运度，希望你会喜欢。";
                    } else if (types.equals("4")) {
                        remakes = "一元抢购超值好礼，手快有，手慢无！";
                    } else if (types.equals("5")) {
                        remakes = "超值商品等着您来，立刻享受惊喜折扣！";
                    } else if (types.equals("6")) {
                        remakes = "超值商品等着您来，立刻享受惊喜折扣！";
                    } else if (types.equals("7")) {
                        remakes = "超值商品等着您来，立刻享受惊喜折扣！";
                    } else if (types.equals("8")) {
                        remakes = "听说吃饺子吃出钱是福气！快来试试你的福气吧。";
                    } else if (types.equals("9")) {
                        remakes = "签到送积分，好礼送不停。";
                    } else if (types.equals("10")) {
                        remakes = "亲爱的，我为你准备了礼物，就在房间之中。";
                    }
                }
                // shareLink is inherited from BaseActivity and receives the activity name, share
                // link, icon link and description in that order.
                shareLink(names, shareUrl, iconUrl, remakes);
                break;
        }
    }
}

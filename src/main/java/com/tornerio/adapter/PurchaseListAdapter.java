/*
 * Lists purchase items grouped by company, with each row showing a product with its price,
 * quantity controls and logistics. The first row of a company shows the company name, and the last
 * row shows that company's item count and money total. hasCompanyBefore and isLastOfCompany treat
 * adjacent rows with equal companyname as one group, so the order set in the constructor matters.
 * Quantity changes from the +/- buttons or the quantity dialog are written straight into the
 * PurchaseUtil objects, refresh the row, and report the new overall total to the
 * OnCountChangedListener.
 */
package com.tornerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornerio.image.ImageHelper;
import com.tornerio.dialog.QuantityDialog;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.ListSorter;
import com.example.ui.R;
import com.farsunset.ichat.bean.PurchaseUtil;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;

public class PurchaseListAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<PurchaseUtil> purchases;
    /**
     * Read when a row is first inflated, and again on every bind for the summary and the divider.
     * row1Layout and row2Layout keep the visibility set at inflation, so a later change reaches
     * them only in newly inflated rows.
     */
    private boolean showExtras = true;
    /**
     * Holds only the listener built for the most recently bound row. Each row's views keep their
     * own instance.
     */
    private RowClickListener rowListener;
    private String label;

    public PurchaseListAdapter(Context context, ArrayList<PurchaseUtil> purchases, String label) {
        super();
        this.context = context;
        this.purchases = purchases;
        //*将数组按照公司名进行排序
        ListSorter<PurchaseUtil> so = new ListSorter<PurchaseUtil>();
        // The sort runs once here. Items added to the list later are not re-sorted by this
        // adapter.
        so.sortByProperty(purchases, "getCompanyname", "asc");
        this.label = label;
    }

    /**获取当前商品的公司总共所要付的钱*/
    private float getCompanyMoney(PurchaseUtil purchase) {
        // Sums getALLMoney over every row whose companyname equals this one, including the row
        // itself. For example, two rows of one company costing 10 and 5.5 give 15.5.
        float total = 0;
        for(int index=0; index<getCount(); ++index) {
            if(purchase.companyname.equals(getPurchase(index).companyname)) {
                total += getMoney(getPurchase(index));
            }
        }
        return total;
    }

    private void bindSummary(PurchaseUtil purchase, PurchaseViewHolder viewHolder) {
        // Called after the quantity dialog. Unlike getView, it writes the company total without
        // CommonUtils.formatMoney.
        if(purchase != null) {
            viewHolder.countText.setText("x" + purchase.number);
            viewHolder.totalCountText.setText("" + getCompanyCount(purchase));
            viewHolder.totalMoneyText.setText("合计:￥" + getCompanyMoney(purchase));
        }
    }

    /**
     * 改变数量
     * @param add 是否将数量增加1
     * @param purchase 商品
     * @param viewHolder 行
     */
    private void changeQuantity(boolean add, PurchaseUtil purchase, PurchaseViewHolder viewHolder) {

        try {
            if(purchase != null) {
                // Integer.valueOf throws NumberFormatException, a subclass of
                // IllegalArgumentException. A non-numeric number is therefore caught below and
                // leaves the row unchanged.
                int num = Integer.valueOf(purchase.number);
                if(add) {
                    purchase.number = "" + ++num;
                }else{
                    // Decreasing stops at 1, so "1" stays "1" and "3" becomes "2". Increasing has
                    // no upper bound.
                    if(num > 1) purchase.number = "" + --num;
                }
                viewHolder.countText.setText("x" + purchase.number);
                viewHolder.numberText.setText(purchase.number);
                // The company money total is not rewritten here. The +/- callers pass
                // totalMoneyText to the listener instead.
                viewHolder.totalCountText.setText(""+getCompanyCount(purchase));
            }
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**判断当前商品之前是否有该公司，有则不显示公司部分*/
    private boolean hasCompanyBefore(int index, String companyName) {
        // Row 0 never has a company before it. Otherwise rows 0 to index-1 are scanned: for rows
        // A, A, B, index 1 returns true and index 2 returns false.
        if(index != 0) {
            for(int i=0; i<index; ++i) {
                if(getPurchase(i).companyname.equals(companyName)) return true;
            }
        }

        return false;
    }

    /**获取当前商品的公司商品总数量*/
    private int getCompanyCount(PurchaseUtil purchase) {
        int total = 0;
        for(int index = 0; index < getCount(); ++index) {
            // Rows whose company name is empty or null join no group, so the total for such a row
            // is 0.
            if(StringUtils.isNotEmpty(purchase.companyname)
                    && StringUtils.isNotEmpty(getPurchase(index).companyname)
                    && purchase.companyname.equals(getPurchase(index).companyname)
                    ) {
                // Each matching row adds its quantity. For example, numbers "2" and "3" in one
                // company give 5, and an empty number counts as 1.
                total += getQuantity(getPurchase(index));
            }
        }
        return total;
    }

    /**判断当前商品是否是公司最后一个商品*/
    private boolean isLastOfCompany(int index) {
        // The last-index test runs first, so the last row never reads index+1.
        if( index == getCount()-1
                || !(getPurchase(index).companyname.equals(getPurchase(index+1).companyname))) {
            return true;
        }

        return false;
    }

    /**获取当前商品总共要支付的钱数*/
    private float getMoney(PurchaseUtil purchase) {
       return purchase.getALLMoney();
    }

    /**获取当前商品的数量*/
    private int getQuantity(PurchaseUtil purchase) {
        // Defaults to 1 when number is empty or not an integer.
        int number = 1;
        try{
            if(StringUtils.isNotEmpty(purchase.number)) {
                number = Integer.valueOf(purchase.number);
            }
        }catch(NumberFormatException e) {
            e.printStackTrace();
        }
        return number;
    }

    /**获取所有商品的总钱数*/
    public float getTotalMoney() {
        // Sums every row regardless of company. This is the value the listener receives as
        // totalPrice.
        float total = 0;
        for(int index=0; index<getCount();++index) {
            total += getMoney(getPurchase(index));
        }

        return total;
    }



    /**
     * totalPrice receives getTotalMoney(). totalMoney is the row's summary view on
     * +/- clicks and null after the quantity dialog, where bindSummary has already written the
     * summary.
     */
    public interface OnCountChangedListener{
        /**
         * 当有改变时调用
         * @param totalPrice 所有商品的总钱数
         */
        void onCountChanged(float totalPrice, PurchaseUtil purchase, String number, TextView totalMoney);
    }

    /**
     * This class has no setter for it, and every notifying path checks it for null first.
     */
    OnCountChangedListener countListener;


    /**
     * 增减按钮点击事件
     */
    private class RowClickListener implements View.OnClickListener {

        PurchaseUtil purchase;
        PurchaseViewHolder viewHolder;
        public RowClickListener(PurchaseUtil purchase, PurchaseViewHolder viewHolder) {
            this.purchase = purchase;
            this.viewHolder = viewHolder;
        }
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                // Clicking the quantity text opens a dialog seeded with that text. If the text is
                // not an integer, the dialog keeps its own starting value.
                case R.id.order_number_tv_0:
                    QuantityDialog dialog = new QuantityDialog(context);
                    try{
                        dialog.setQuantity(Integer.valueOf(((TextView)v).getText().toString()));
                    }catch(NumberFormatException e) {e.printStackTrace();}
                    dialog.setOnQuantitySetListener(new QuantityDialog.OnQuantitySetListener() {
                        @Override
                        public void onQuantitySet(int quantity) {
                            // The new quantity goes into the shared PurchaseUtil first, so
                            // bindSummary and getTotalMoney already see it.
                            purchase.number = "" + quantity;
                            bindSummary(purchase, viewHolder);
                            if(countListener != null) {
                                countListener.onCountChanged(getTotalMoney(), purchase, purchase.number, null);
                            }
                            viewHolder.numberText.setText(purchase.number);
                        }
                    });
                    dialog.show();
                    break;

                case R.id.order_right_btn:
                    changeQuantity(true, purchase, viewHolder);
                    if(countListener != null) {
                        // totalPrice is read after changeQuantity has stored the new number.
                        countListener.onCountChanged(getTotalMoney(), purchase, purchase.number, viewHolder.totalMoneyText);
                    }
                    break;
                case R.id.order_left_btn:
                    changeQuantity(false, purchase, viewHolder);
                    if(countListener != null) {
                        countListener.onCountChanged(getTotalMoney(), purchase, purchase.number, viewHolder.totalMoneyText);
                    }
                    break;
            }
        }

    }

    /**
     * 构造一个PurchaseViewHolder
     */
    private class PurchaseViewHolder{
        TextView companyText;
        ImageView imageView;
        TextView nameText;
        TextView colorText;
        TextView moneyText;
        TextView numberText;
        TextView wayText;
        EditText msgEditText;
        RelativeLayout row1Layout;
        RelativeLayout row2Layout;
        RelativeLayout row3Layout;
        TextView countText;
        TextView totalMoneyText;
        TextView totalCountText;
        ImageView rightButton;
        ImageView leftButton;
        LinearLayout saleAllLayout;
        TextView dividerText;
        TextView unitText;
    }


    public PurchaseUtil getPurchase(int position) {
        return purchases!=null?purchases.get(position):null;
    }

    public void setShowExtras(boolean showExtras) {
        this.showExtras = showExtras;
    }

    @Override
    public int getCount() {
        return purchases!=null?purchases.size():0;
    }

    @Override
    public Object getItem(int position) {
        return getPurchase(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PurchaseViewHolder viewHolder;

        if(convertView == null) {
            viewHolder = new PurchaseViewHolder();

            // Inflated with no parent, and only when no recycled view is given. The holder then
            // rides on the view's tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.order_list_content_layout, null);
            viewHolder.companyText = (TextView) convertView.findViewById(R.id.big_style_tv);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.order_image_iv);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.order_name_tv);
            viewHolder.colorText = (TextView) convertView.findViewById(R.id.order_color_tv);
            viewHolder.moneyText = (TextView) convertView.findViewById(R.id.order_money_tv);
            viewHolder.numberText = (TextView) convertView.findViewById(R.id.order_number_tv_0);
            viewHolder.wayText = (TextView) convertView.findViewById(R.id.order_way_tv);
            viewHolder.msgEditText = (EditText) convertView.findViewById(R.id.order_msg_left_et);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.order_number_tv);
            viewHolder.rightButton = (ImageView) convertView.findViewById(R.id.order_right_btn);
            viewHolder.leftButton = (ImageView) convertView.findViewById(R.id.order_left_btn);
            viewHolder.row2Layout = (RelativeLayout) convertView.findViewById(R.id.order_rl_2);
            viewHolder.row1Layout = (RelativeLayout) convertView.findViewById(R.id.order_rl_1);
            viewHolder.row3Layout = (RelativeLayout) convertView.findViewById(R.id.order_rl_3);
            viewHolder.totalCountText = (TextView) convertView.findViewById(R.id.order_single_all_count_tv);
            viewHolder.totalMoneyText = (TextView) convertView.findViewById(R.id.order_single_all_money_tv);
            viewHolder.saleAllLayout = (LinearLayout) convertView.findViewById(R.id.order_sale_all_ll);
            viewHolder.dividerText = (TextView) convertView.findViewById(R.id.order_list_fengexian);
            viewHolder.unitText = (TextView) convertView.findViewById(R.id.order_unit_tv);

            if(!showExtras) {
                viewHolder.row2Layout.setVisibility(View.GONE);
                viewHolder.row1Layout.setVisibility(View.GONE);
                viewHolder.saleAllLayout.setVisibility(View.GONE);
                viewHolder.dividerText.setVisibility(View.GONE);
            }else{
                viewHolder.row2Layout.setVisibility(View.VISIBLE);
                viewHolder.row1Layout.setVisibility(View.VISIBLE);
                viewHolder.saleAllLayout.setVisibility(View.VISIBLE);
                viewHolder.dividerText.setVisibility(View.VISIBLE);
            }
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (PurchaseViewHolder)convertView.getTag();
        }

        final PurchaseUtil purchase = getPurchase(position);
        // A fresh listener on each bind ties clicks to this row's purchase, so a recycled view
        // never acts on the item it showed before.
        rowListener = new RowClickListener(purchase, viewHolder);
        viewHolder.companyText.setText(purchase.companyname);

        ImageHelper.displayImage(purchase.productImg, viewHolder.imageView);
        viewHolder.unitText.setText(purchase.unit);
        viewHolder.nameText.setText(purchase.productTitle);
        viewHolder.moneyText.setText("￥"+purchase.getCurPrice());
        viewHolder.numberText.setText(purchase.number);
        viewHolder.wayText.setText(purchase.LogisticsName);
        viewHolder.countText.setText("x"+purchase.number);

        viewHolder.rightButton.setOnClickListener(rowListener);
        viewHolder.leftButton.setOnClickListener(rowListener);
        // row2Layout and row3Layout get the listener too, but onClick only handles the quantity
        // text and the two buttons, so their clicks match no case.
        viewHolder.row2Layout.setOnClickListener(rowListener);
        viewHolder.row3Layout.setOnClickListener(rowListener);

        // Only the first row of a company shows its name. For rows A, A, B, the name appears on
        // rows 0 and 2.
        if(hasCompanyBefore(position, purchase.companyname)) {
            viewHolder.companyText.setVisibility(View.GONE);
        }else{
            viewHolder.companyText.setVisibility(View.VISIBLE);
        }
        // Only a company's last row takes the summary branch with its count and money total.
        if(isLastOfCompany(position)) {
            if(!showExtras) {
                viewHolder.saleAllLayout.setVisibility(View.GONE);
           }else{
                viewHolder.saleAllLayout.setVisibility(View.VISIBLE);
            }

            if(purchase != null) {
                viewHolder.totalCountText.setText(""+getCompanyCount(purchase));
            }
            float money = getCompanyMoney(purchase);
            if(money < 1){
                viewHolder.totalMoneyText.setText("合计:￥"+CommonUtils.formatMoney(money));
            }else{
                viewHolder.totalMoneyText.setText("合计:￥"+CommonUtils.formatMoney(money));
            }

            viewHolder.dividerText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.saleAllLayout.setVisibility(View.GONE);
            viewHolder.dividerText.setVisibility(View.GONE);
        }
        // This runs after the per-row choice above and overrides it. With showExtras true, the
        // divider shows on every row, not only on a company's last row.
        if(!showExtras) {
            viewHolder.dividerText.setVisibility(View.GONE);
        }else{
            viewHolder.dividerText.setVisibility(View.VISIBLE);
        }
        viewHolder.numberText.setOnClickListener(rowListener);

        return convertView;
    }

}

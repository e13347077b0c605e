{"success":1,"data":[
{"id":1,"thumb_image":"images/thumb/design1.png","original_image":"images/original/design1.png","cat_id":1},
{"id":2,"thumb_image":"images/thumb/design2.png","original_image":"images/original/design2.png","cat_id":1},
{"id":3,"thumb_image":"images/thumb/design3.png","original_image":"images/original/design3.png","cat_id":1},
{"id":4,"thumb_image":"images/thumb/design4.png","original_image":"images/original/design4.png","cat_id":2},
{"id":5,"thumb_image":"images/thumb/design5.png","original_image":"images/original/design5.png","cat_id":2}
]}
